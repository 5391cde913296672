package com.ralleria.paramountchannel_android.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a response entity to its model; a null list maps to an empty one.
 */
public abstract class BaseMapper<A, B> {

    public abstract B map(A responseEntity);

    public List<B> map(List<A> responseEntities) {
        List<B> models = new ArrayList<>();
        if (responseEntities != null) {
            for (A entity : responseEntities) {
                models.add(map(entity));
            }
        }
        return models;
    }
}
