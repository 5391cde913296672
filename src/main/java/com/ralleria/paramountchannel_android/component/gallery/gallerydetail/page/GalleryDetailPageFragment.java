/*
 * Shows one gallery photo as a pager page, with its image, a title, a caption and three share
 * buttons. newInstance packs the photo, gallery title and description, position, page count and an
 * ads flag into the arguments. onCreate reads the photo back and builds the presenter around it.
 * onCreateView sizes the root view, loads the image and fills the texts before starting the
 * presenter. Button clicks are forwarded to the presenter, and the share callbacks below do the
 * actual sharing.
 */
package com.ralleria.paramountchannel_android.component.gallery.gallerydetail.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseListFragment;
import com.ralleria.paramountchannel_android.model.Photo;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.ShareUtils;
import com.ralleria.paramountchannel_android.utils.StringUtils;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Defines gallery UI
 */
public class GalleryDetailPageFragment extends BaseListFragment implements GalleryDetailPageView {

    public static final String ARG_POS = "arg_pos";
    public static final String ARG_MAX = "arg_max";
    public static final String ARG_GALLERY = "arg_gallery";
    public static final String ARG_DESC = "arg_desc";
    public static final String ARG_TITLE = "arg_title";
    /**
     * Private, so this flag is set only through newInstance; onCreateView reads it once to decide
     * whether to call becomeActive.
     */
    private static final String ARG_GESTIONE_ADS = "arg_gestione_ads";

    public static final String TAG = GalleryDetailPageFragment.class.getSimpleName();

    @Nullable @Bind(R.id.titleText) TextView titleText;
    @Bind(R.id.photo) ImageView image;
    @Bind(R.id.captionTitleText) TextView captionTitle;
    @Bind(R.id.captionText) TextView caption;
    @Bind(R.id.btn_news_detail_share) ImageButton share;
    @Bind(R.id.btn_news_detail_share_facebook) ImageButton facebook;
    @Bind(R.id.btn_news_detail_share_twitter) ImageButton twitter;

    private GalleryDetailPagePresenter mPresenter;
    /**
     * Taken from the arguments in onCreate; onCreateView and the share methods use it without a
     * null check, so the page must be built through newInstance.
     */
    private Photo mPhoto;

    public static GalleryDetailPageFragment newInstance(Serializable gallery, String title, String desc, int pos, int max, boolean gestione_ads) {
        GalleryDetailPageFragment fragment = new GalleryDetailPageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POS,pos);
        args.putInt(ARG_MAX,max);
        args.putSerializable(ARG_GALLERY, gallery);
        args.putString(ARG_DESC, desc);
        args.putString(ARG_TITLE, title);
        args.putBoolean(ARG_GESTIONE_ADS, gestione_ads);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null){
            mPhoto = (Photo) getArguments().getSerializable(ARG_GALLERY);
        }

        mPresenter = new GalleryDetailPagePresenterImpl(this, mPhoto);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_gallery_detail, container, false);
        ButterKnife.bind(this, fragmentView);

        // Height follows width at a fixed ratio; for example, a width of 1000 gives
        // Math.round(573.03) = 573.
        int newWidth = Constants.WIDTH;
        int newHeight = Math.round(newWidth / 1.745098F);
        // Inflating with the container but not attaching gives the root layout params, which are
        // overwritten here with the computed size.
        ViewGroup.LayoutParams rowParams = fragmentView.getLayoutParams();
        rowParams.width = newWidth;
        rowParams.height = newHeight;
        fragmentView.setLayoutParams(rowParams);

        if (!StringUtils.isEmpty(mPhoto.getImage())) {

            // resize with a height of 0 keeps the aspect ratio at maxWidth wide, and onlyScaleDown
            // leaves smaller images at their own size.
            int maxWidth = (int) ParamountApplication.getContext().getResources().getDimension(R.dimen.image_max_width);

            Picasso.with(ParamountApplication.getContext()).load(mPhoto.getImage())
                    .resize(maxWidth, 0)
                    .onlyScaleDown()
                    .into(image);

        }

        Bundle args = getArguments();
        String titleArgs = args.getString(ARG_TITLE);

        // titleText is optional in the layout, hence the null check; an empty gallery title hides
        // it instead of showing a blank line.
        if(titleText != null) {
            if(!TextUtils.isEmpty(titleArgs)){
                titleText.setText(titleArgs);
            }else{
                titleText.setVisibility(View.GONE);
            }
        }

        // Only an exact empty string falls back to the gallery title; a null caption title is
        // passed to setText as it is.
        if(TextUtils.equals(mPhoto.getCaptionTitle(),"")) {
            captionTitle.setText(args.getString(ARG_TITLE));
        }else {
            captionTitle.setText(mPhoto.getCaptionTitle());
        }

        // The gallery description replaces the caption when the caption is empty or contains
        // "getty image" in any case. Otherwise the caption comes first, then a blank line, then
        // the description with its HTML parsed. In the fallback branch the description is shown as
        // raw text.
        if(TextUtils.equals(mPhoto.getCaption(),"") || mPhoto.getCaption().toLowerCase().contains("getty image")) {
            caption.setText(args.getString(ARG_DESC));
        }else {
            caption.setText(mPhoto.getCaption() + "\n\n" + Html.fromHtml(args.getString(ARG_DESC)));
        }

        // The presenter starts only after every view is filled; becomeActive follows only when the
        // ads flag was set.
        mPresenter.onCreate();

        if (args.getBoolean(ARG_GESTIONE_ADS)) {
            mPresenter.becomeActive();
        }

        return fragmentView;
    }

    // Helpers -----------------------------------------------------------------------------------

    @Override
    public void setImage(String imageUrl) {
        // null-op
    }

    @Override
    public void setCategory(String categoryName) {
        // null-op
    }

    @Override
    public void setToolbarTitle(String title) {
        // null-op
    }

    @Override
    public void setTitle(String title) {
        // null-op
    }

    @Override
    public void showLoadingTweets() {
        // null-op
    }

    @Override
    public void hideLoadingTweets() {
        // null-op
    }

    /**
     * CLICK LISTENER
     */

    @OnClick(R.id.btn_news_detail_share) void onShareButtonClick() {
        mPresenter.onShareButtonClick();
    }

    @OnClick(R.id.btn_news_detail_share_twitter) void onShareTwitterButtonClick() {
        mPresenter.onShareTwitterButtonClick();
    }

    @OnClick(R.id.btn_news_detail_share_facebook) void onShareFacebookButtonClick() {
        mPresenter.onShareFacebookButtonClick();
    }


    /**
     * Both parameters are ignored. The text is the gallery title from the arguments, and the link
     * is the photo link plus its id as a fragment, so link L and id 7 give "L#7".
     */
    @Override
    public void sharePhoto(String title, String hashTag) {
        ShareUtils.shareContent(getActivity(), 4, getArguments().getString(ARG_TITLE),
                mPhoto.getLink() + "#" + mPhoto.getId());
    }

    @Override
    public void sharePhotoWithFacebook(String title, String link, String imageUrl) {
        // Only imageUrl is used; title and link are not passed on.
        ShareUtils.shareWithFacebook(getContext(), imageUrl);
    }

    @Override
    public void sharePhotoWithTwitter(String title, String link) {

        // An invalid link is swallowed and the composer still opens; its text joins the title, the
        // URL and the hashtag string with spaces.
        URL url = null;
        try {
            url = new URL(link);
        } catch (MalformedURLException e) {
            //MALFORMED URL
        }
        final TweetComposer.Builder builder = new TweetComposer.Builder(getContext())
                .text( getArguments().getString(ARG_TITLE) + " " + url + " " + getString(R.string.paramount_channel_hashtag));
        builder.show();
    }

    @Override public void showEditTwitterFullscreenSmartphone() {
        // NULL OP
    }
    @Override public void showEditTwitterFullscreenTablet() {
        // NULL OP
    }
    @Override public void hideEditTwitterFullscreenSmartphone() {
        // NULL OP
    }
    @Override public void hideEditTwitterFullscreenTablet() {
        // NULL OP
    }
    @Override public void clearTweetText() {
        // NULL OP
    }
    @Override public void showMustBeLogedInDialog(String title, String description) {
        // NULL OP
    }
    @Override public void showRightMenu() {}
}
