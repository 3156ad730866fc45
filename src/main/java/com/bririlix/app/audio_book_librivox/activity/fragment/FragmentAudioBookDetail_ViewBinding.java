/*
 * Connects a FragmentAudioBookDetail to the views in its layout and routes clicks on seven of
 * those views to the fragment's single onClick method; unbind undoes both. The constructor looks
 * up every view by id in the given view tree, and a missing id or wrong type throws, naming the
 * field or method in the given description string. Views that receive click listeners are also
 * kept in this object's own fields so unbind can detach those listeners after the target's fields
 * are cleared. Binding is one-shot: a second unbind throws.
 */
package com.bririlix.app.audio_book_librivox.activity.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.ads.MediaView;
import com.quinny898.library.persistentsearch.SearchBox;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.view.CircleImageView;
import com.bririlix.app.audio_book_librivox.view.NonScrollableListView;

public class FragmentAudioBookDetail_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared and is what
   * unbind's guard tests.
   */
  private FragmentAudioBookDetail target;

  /**
   * The seven view fields hold each view that received a click listener. They are kept here
   * because three of them (the two read-more texts and the more-from-author button) have no
   * matching field on the target, so unbind could not reach them otherwise.
   */
  private View viewImgBookMark;

  private View viewImgShare;

  private View viewBtnDownload;

  private View viewBtnRead;

  private View viewTxtReadMoreBookDes;

  private View viewTxtReadMoreAuthorDes;

  private View viewBtnMoreBookFromAuthor;

  /**
   * source is the root of the inflated layout, and every id below must be present in it, or the
   * lookup throws.
   */
  public FragmentAudioBookDetail_ViewBinding(final FragmentAudioBookDetail target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.searchbox, "field 'search'", SearchBox.class);
    target.txtBookTitle = Utils.findRequiredViewAsType(source, R.id.txt_book_title, "field 'txtBookTitle'", TextView.class);
    target.txtBookAuthor = Utils.findRequiredViewAsType(source, R.id.txt_book_author, "field 'txtBookAuthor'", TextView.class);
    target.txtBookDes = Utils.findRequiredViewAsType(source, R.id.txt_book_des, "field 'txtBookDes'", TextView.class);
    target.txtAuthorDes = Utils.findRequiredViewAsType(source, R.id.txt_author_des, "field 'txtAuthorDes'", TextView.class);
    target.txtMoreSameAuthor = Utils.findRequiredViewAsType(source, R.id.txt_more_from_author, "field 'txtMoreSameAuthor'", TextView.class);
    target.txtStatusTranscript = Utils.findRequiredViewAsType(source, R.id.txt_status_transcript, "field 'txtStatusTranscript'", TextView.class);
    target.imgBook = Utils.findRequiredViewAsType(source, R.id.img_book, "field 'imgBook'", ImageView.class);
    target.imgAuthor = Utils.findRequiredViewAsType(source, R.id.img_author, "field 'imgAuthor'", CircleImageView.class);
    // Views that are both fields and click targets are found once, cast to the field's type, and
    // the same instance then receives the listener.
    view = Utils.findRequiredView(source, R.id.img_book_mark, "field 'imgBookMark' and method 'onClick'");
    target.imgBookMark = Utils.castView(view, R.id.img_book_mark, "field 'imgBookMark'", ImageView.class);
    viewImgBookMark = view;
    // Each click is forwarded to the same target.onClick with the clicked view, so the fragment
    // can tell sources apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onClick'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    viewImgShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.listBookSameAuthor = Utils.findRequiredViewAsType(source, R.id.list_book_same_author, "field 'listBookSameAuthor'", NonScrollableListView.class);
    // layoutNativeAds is bound without a type check, so whatever view type carries that id is
    // accepted.
    target.layoutNativeAds = Utils.findRequiredView(source, R.id.layout_ad_native, "field 'layoutNativeAds'");
    target.nativeAdTitle = Utils.findRequiredViewAsType(source, R.id.native_ad_title, "field 'nativeAdTitle'", TextView.class);
    target.nativeAdSocialContext = Utils.findRequiredViewAsType(source, R.id.native_ad_social_context, "field 'nativeAdSocialContext'", TextView.class);
    target.nativeAdBody = Utils.findRequiredViewAsType(source, R.id.native_ad_body, "field 'nativeAdBody'", TextView.class);
    target.nativeAdMedia = Utils.findRequiredViewAsType(source, R.id.native_ad_media, "field 'nativeAdMedia'", MediaView.class);
    target.nativeAdCallToAction = Utils.findRequiredViewAsType(source, R.id.native_ad_call_to_action, "field 'nativeAdCallToAction'", Button.class);
    target.nativeAdIcon = Utils.findRequiredViewAsType(source, R.id.native_ad_icon, "field 'nativeAdIcon'", ImageView.class);
    target.adChoicesContainer = Utils.findRequiredViewAsType(source, R.id.ad_choices_container, "field 'adChoicesContainer'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'onClick'");
    target.btnDownload = Utils.castView(view, R.id.btn_download, "field 'btnDownload'", Button.class);
    viewBtnDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_read, "field 'btnRead' and method 'onClick'");
    target.btnRead = Utils.castView(view, R.id.btn_read, "field 'btnRead'", Button.class);
    viewBtnRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound only for its click: no field on the target is assigned, as the description string
    // mentioning only the method reflects.
    view = Utils.findRequiredView(source, R.id.txt_read_more_book_des, "method 'onClick'");
    viewTxtReadMoreBookDes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_read_more_author_des, "method 'onClick'");
    viewTxtReadMoreAuthorDes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more_book_from_author, "method 'onClick'");
    viewBtnMoreBookFromAuthor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * target is cleared first so any later call hits the IllegalStateException. Every target field
   * is then set to null so the fragment stops referencing the views.
   */
  @Override
  public void unbind() {
    FragmentAudioBookDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.search = null;
    target.txtBookTitle = null;
    target.txtBookAuthor = null;
    target.txtBookDes = null;
    target.txtAuthorDes = null;
    target.txtMoreSameAuthor = null;
    target.txtStatusTranscript = null;
    target.imgBook = null;
    target.imgAuthor = null;
    target.imgBookMark = null;
    target.imgShare = null;
    target.listBookSameAuthor = null;
    target.layoutNativeAds = null;
    target.nativeAdTitle = null;
    target.nativeAdSocialContext = null;
    target.nativeAdBody = null;
    target.nativeAdMedia = null;
    target.nativeAdCallToAction = null;
    target.nativeAdIcon = null;
    target.adChoicesContainer = null;
    target.scrollView = null;
    target.btnDownload = null;
    target.btnRead = null;

    // Detaching matters because each anonymous listener captures target, so a view that still
    // holds its listener keeps the fragment reachable.
    viewImgBookMark.setOnClickListener(null);
    viewImgBookMark = null;
    viewImgShare.setOnClickListener(null);
    viewImgShare = null;
    viewBtnDownload.setOnClickListener(null);
    viewBtnDownload = null;
    viewBtnRead.setOnClickListener(null);
    viewBtnRead = null;
    viewTxtReadMoreBookDes.setOnClickListener(null);
    viewTxtReadMoreBookDes = null;
    viewTxtReadMoreAuthorDes.setOnClickListener(null);
    viewTxtReadMoreAuthorDes = null;
    viewBtnMoreBookFromAuthor.setOnClickListener(null);
    viewBtnMoreBookFromAuthor = null;
  }
}
