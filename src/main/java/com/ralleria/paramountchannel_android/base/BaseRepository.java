/*
 * Abstract supertype with no members; subclasses supply all behaviour.
 */
package com.ralleria.paramountchannel_android.base;

public abstract class BaseRepository {
}
