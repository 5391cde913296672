package com.ralleria.paramountchannel_android.usecase;

import android.text.TextUtils;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseUseCase;
import com.ralleria.paramountchannel_android.country_constant.OmnitureConstant;
import com.ralleria.paramountchannel_android.repository.DataRepository;
import com.ralleria.paramountchannel_android.repository.DataRepositoryNewFeed;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.NumberUtils;
import com.ralleria.paramountchannel_android.utils.StringUtils;

/**
 * Picks one films query from the constructor arguments. getData sends it to the old or new feed
 * depending on Constants.USE_OLD_FEED.
 */
public class GetFilms implements BaseUseCase {

	private DataRepository repository = DataRepository.getInstance();
	private DataRepositoryNewFeed repositoryNewFeed = DataRepositoryNewFeed.getInstance();

	//Getting data by id
	private String mId;
	//Featured Films params
	private String mFeatured;

	//Nuestro Cine / Films by category Films params.
	private String mCategory;
	private String mFormat;

	//Films by category optionals
	private Integer mStart;
	private Integer mMaxSize;

	//Related Films params.
	private String mTag;

	//TV Shows by Date
	private String mDate;

	//Variables from new repo
	private String mOperationId;
	private String mNamespace;
	/**
	 * Use case for obtaining films, either from the old or the new feed.
	 *
	 * @param id
	 * @param featured
	 * @param category
	 * @param start
	 * @param tag
	 * @param date
	 */
	public GetFilms(String id, boolean featured, String category, Integer start, String tag, String date, String namespace, String operationId) {

		//Getting film by id. Main feed
		if (id != null) {
			mId = id;
		}

		//Featured Films. Home feed.
		if (featured) {
			// "ok" is the only value isGetFeaturedFilms accepts.
			mFeatured = "ok";
		}

		//Nuestro Cine / Films by category. Ledt menu
		if (!TextUtils.isEmpty(category)) {
			mCategory = category;
			mFormat = "json";

			//Films by category
			if (!category.equals(OmnitureConstant.DEFAULT_CATEGORY_OUR_FILMS)) {
				// Para la carga por categoría se deben enviar siempre el format, start y maxSize
				mStart = start != null ? start : 1;
				// Only categories other than "nuestro-cine" get paging. start defaults to 1 and
				// the page size is fixed at 100.
				mMaxSize = 100;
			}
		}

		//Related Films
		if (tag != null) {
			mTag = tag;
		}

		//TV Shows
		if (!TextUtils.isEmpty(date)) {
			mDate = date;
		}

		//New feed constants
		this.mNamespace = namespace;
		this.mOperationId = operationId;
	}

	@Override
	public void getData(BaseCallback callback) {
		if (Constants.USE_OLD_FEED) {
			Integer tagNum = null;
			// A non-numeric tag reaches the old feed as null.
			if (NumberUtils.isNumber(mTag)) {
				tagNum = Integer.parseInt(mTag);
			}

			// The old feed only separates the by-id case. Every other combination goes through
			// getFilms with all fields.
			if (isGetFilmById()) {
				repository.getFilmById(mId, mFeatured, mCategory, mFormat, mStart, mMaxSize, tagNum, mDate, callback);
			} else {
				repository.getFilms(mId, mFeatured, mCategory, mFormat, mStart, mMaxSize, tagNum, mDate, callback);
			}
		} else {
			// The first matching predicate wins. If none match, for example when both category and
			// tag are set, no request is made and the callback is never called.
			if (isGetFilmById()) {
				repositoryNewFeed.searchFilmById(mId, mNamespace, callback);
			} else if (isGetFeaturedFilms()) {
				repositoryNewFeed.getFeaturedFilmsNew(mOperationId, mNamespace, callback);
			} else if (isGetOurFilms()) {
				repositoryNewFeed.getOurFilmsHomeNew(mOperationId, mNamespace, callback);
			} else if (isGetFilmsByCategory()){
				repositoryNewFeed.getOurFilmsByCategoryNew(mOperationId, mNamespace, callback);
			} else if (isGetRelatedFilms()){
				// Related films always pass the fixed arguments 0 and 8.
				repositoryNewFeed.getRelatedFilmsNew(mOperationId, mTag, mNamespace, 0, 8, callback);
			} else if (isGetTVGuide()){
				repositoryNewFeed.getTVGuideNew(mOperationId, mDate, mNamespace, callback);
			}
		}
	}

	/**
	 * This overload does nothing and never calls the callback.
	 */
	@Override
	public void getData(BaseCallback callback, int productIdLink) {

	}

	//Helpers
	private boolean isGetFilmById(){
		// Category is not checked, so an id combined with a category still counts as a by-id
		// request.
		return mId != null
				&& StringUtils.isEmpty(mFeatured)
				&& StringUtils.isEmpty(mTag)
				&& StringUtils.isEmpty(mDate);
	}

	private boolean isGetFeaturedFilms(){
		return mId == null
				&& !StringUtils.isEmpty(mFeatured) && mFeatured.equals("ok")
				&& StringUtils.isEmpty(mTag)
				&& StringUtils.isEmpty(mDate);
	}

	private boolean isGetOurFilms(){
		return mId == null
				&& StringUtils.isEmpty(mFeatured)
				&& !StringUtils.isEmpty(mCategory) && mCategory.equals(OmnitureConstant.DEFAULT_CATEGORY_OUR_FILMS)
				&& StringUtils.isEmpty(mTag)
				&& StringUtils.isEmpty(mDate);
	}

	private boolean isGetFilmsByCategory(){
		return mId == null
				&& StringUtils.isEmpty(mFeatured)
				&& !StringUtils.isEmpty(mCategory) && !mCategory.equals(OmnitureConstant.DEFAULT_CATEGORY_OUR_FILMS)
				&& StringUtils.isEmpty(mTag)
				&& StringUtils.isEmpty(mDate);
	}

	private boolean isGetRelatedFilms(){
		return mId == null
				&& StringUtils.isEmpty(mFeatured)
				&& StringUtils.isEmpty(mCategory)
				&& !StringUtils.isEmpty(mTag)
				&& StringUtils.isEmpty(mDate);
	}

	private boolean isGetTVGuide(){
		return mId == null
				&& StringUtils.isEmpty(mFeatured)
				&& StringUtils.isEmpty(mCategory)
				&& StringUtils.isEmpty(mTag)
				&& !StringUtils.isEmpty(mDate);
	}
}
