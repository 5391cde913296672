package com.ralleria.paramountchannel_android.usecase;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.repository.SocialMediaRepository;
import com.ralleria.paramountchannel_android.utils.AppPreferences;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import rx.functions.Action1;

/**
 * Signs a social user (type 1 Twitter, 2 Facebook) in to the backend from this device; delivers
 * the backend user id.
 */
public class Login {

	private Action1<BaseCallback<Integer>> mLogin;

	public Login(int type, String codeUser, String name, String surname, String birthday, String genre, String email, String urlImage) {
		mLogin = callback -> {
			String idDevice = String.valueOf(AppPreferences.getInstance().getIdDevice());
			long time = System.currentTimeMillis();
			SocialMediaRepository.getInstance().login(type, codeUser, name, surname, birthday, genre, email, urlImage, idDevice, getHash(idDevice, time), time, callback);
		};
	}

	public void getData(BaseCallback<Integer> callback) {
		mLogin.call(callback);
	}

	/**
	 * SHA-256 of "idDevice:time" in hex; signs login and logout requests.
	 */
	public static String getHash(String idDevice, long time) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest((idDevice + ":" + time).getBytes(Charset.forName("UTF-8")));
			return String.format("%064x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
