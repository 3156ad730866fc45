/*
 * Maps Android layout resource ids to data binding classes, so a binding can be built for a view
 * inflated from one of this app's layouts. A static table turns each of thirty-six layout ids into
 * a local index from 1 to 36. getDataBinder switches on that index, checks that the root view's
 * tag string matches the layout, and constructs the matching binding class with the given
 * component and view. Layout ids not in the table give null, and collectDependencies adds the
 * library's base adapter mapper alongside this one. The multi-view overload, getLayoutId and
 * convertBrIdToString answer the remaining mapper queries with fixed or near-fixed results.
 */
package com.bririlix.app.audio_book_librivox;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.binding.AuthorDetailsBinding2;
import app.binding.AudioBookItemBinding;
import app.binding.BookContentItemBindingImpl;
import app.binding.BookDetailBinding;
import app.binding.BookItemBinding2;
import app.binding.BookItemBindingImpl;
import app.binding.BookListBinding;
import app.binding.ButtonBinding;
import app.binding.CompleteTitleBinding;
import app.binding.DictionaryFragmentBinding;
import app.binding.TitleSubtitleBinding;
import app.binding.HomeBindingImpl;
import app.binding.ImageBinding;
import app.binding.ListenFragmentBinding;
import app.binding.LoadingBinding;
import app.binding.LoadingFooterBinding;
import app.binding.LoadingStateBinding;
import app.binding.LyricItemBinding;
import app.binding.LyricsPanelBinding;
import app.binding.MainBindingImpl;
import app.binding.PlayerControlsBinding;
import app.binding.ToggleImageBinding;
import app.binding.ProgressSwitchBindingImpl;
import app.binding.SearchBindingImpl;
import app.binding.SearchBindingImpl2;
import app.binding.SettingsBinding;
import app.binding.SettingsLayoutBindingImpl;
import app.binding.SimpleTextItemBinding;
import app.binding.SongItemBinding;
import app.binding.SongItemBindingImpl;
import app.binding.StatusBindingImpl;
import app.binding.SwipeRecyclerBinding;
import app.binding.TabPagerBinding;
import app.binding.TrackItemBinding;
import app.binding.UpgradeOptionsBinding;

import app.binding.PlayQueueItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keyed by R.layout id and valued by a local index from 1 to 36; the capacity of 36 matches the
   * entries put in the static block. SparseIntArray.get returns 0 for an absent key, so 0 is kept
   * free to mean that a layout is not one of these.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(36);

  static {
    // Indexes follow the alphabetical order of the layout names and must stay in step with the
    // case labels in getDataBinder: renumbering an entry without its case sends lookups to the
    // wrong binding class or to no case at all.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_timer, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.footer_view, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.footer_view_error_load, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.footer_view_nodata, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_author_details, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_book_details, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_book_option, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bookmark, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_brief_conversation, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_category, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dictionary, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_list_book, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_listen, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_listen_setting, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_play_queue, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_ui, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_speak, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_top_book, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_upgrade, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_author, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_book, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_book_content, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_book_self, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_category, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dictionary, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_lyric, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_network_state, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_play_queue, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_upgrade_lyric, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_media_control, 35);
    // Entry 36 fills the declared capacity; adding a layout means adding a put here, a matching
    // case below, and raising the capacity so the array does not have to grow.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pro_marker, 36);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Returns a fresh one-element list on each call, holding a new instance of the androidx base
    // adapters mapper; the initial capacity of 1 matches the single add.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. Example: R.layout.fragment_home maps to 14, the
   * view's tag must equal "layout/fragment_home_0", and a new HomeBindingImpl is returned. A
   * layout id absent from the table maps to 0, and the method returns null without reading the
   * view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive indexes belong to this table, so the tag check is skipped for other layouts
    // and an untagged view from elsewhere does not throw here.
    if(localizedLayoutId > 0) {
      // The tag is read once before the switch because every case compares against it; each
      // layout's root view is expected to carry a tag of the form layout/<name>_0.
      final Object tag = view.getTag();
      if(tag == null) {
        // A root view with no tag throws a plain RuntimeException, distinct from the
        // IllegalArgumentException used when a tag exists but does not match.
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares a string literal with equals on the tag, so a tag that is not a String,
      // or that names another layout, ends in an exception rather than a binding of the wrong
      // type. Every index from 1 to 36 has a case, so with the table as it stands control never
      // falls out of the switch.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_main_0".equals(tag)) {
            return new MainBindingImpl(bindingComponent, view);
          }
          // The message names the expected layout and echoes the received tag, which is how a
          // mismatched tag shows up at runtime.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ImageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/dialog_timer_0".equals(tag)) {
            return new ProgressSwitchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_timer is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/footer_view_0".equals(tag)) {
            return new LoadingFooterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for footer_view is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/footer_view_error_load_0".equals(tag)) {
            return new LoadingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for footer_view_error_load is invalid. Received: " + tag);
        }
        // Cases 4 and 6 both build LoadingFooterBinding, so footer_view and footer_view_nodata
        // share one binding class while each still requires its own tag.
        case  6: {
          if ("layout/footer_view_nodata_0".equals(tag)) {
            return new LoadingFooterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for footer_view_nodata is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_author_details_0".equals(tag)) {
            return new AuthorDetailsBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_author_details is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/fragment_book_details_0".equals(tag)) {
            return new BookDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_book_details is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/fragment_book_option_0".equals(tag)) {
            return new AudioBookItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_book_option is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/fragment_bookmark_0".equals(tag)) {
            return new TabPagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bookmark is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/fragment_brief_conversation_0".equals(tag)) {
            return new TrackItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_brief_conversation is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/fragment_category_0".equals(tag)) {
            return new LoadingStateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_category is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/fragment_dictionary_0".equals(tag)) {
            return new DictionaryFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dictionary is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new HomeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/fragment_list_book_0".equals(tag)) {
            return new BookListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list_book is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/fragment_listen_0".equals(tag)) {
            return new ListenFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_listen is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/fragment_listen_setting_0".equals(tag)) {
            return new SettingsLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_listen_setting is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/fragment_play_queue_0".equals(tag)) {
            return new SongItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_play_queue is invalid. Received: " + tag);
        }
        // fragment_search and fragment_search_ui are separate layouts with separate tags, built as
        // SearchBindingImpl and SearchBindingImpl2 respectively.
        case  19: {
          if ("layout/fragment_search_0".equals(tag)) {
            return new SearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/fragment_search_ui_0".equals(tag)) {
            return new SearchBindingImpl2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_ui is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new SettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/fragment_speak_0".equals(tag)) {
            return new LyricsPanelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_speak is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/fragment_top_book_0".equals(tag)) {
            return new SwipeRecyclerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_top_book is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/fragment_upgrade_0".equals(tag)) {
            return new UpgradeOptionsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_upgrade is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/item_author_0".equals(tag)) {
            return new SimpleTextItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_author is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/item_book_0".equals(tag)) {
            return new BookItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_book is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/item_book_content_0".equals(tag)) {
            return new BookContentItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_book_content is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/item_book_self_0".equals(tag)) {
            return new BookItemBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_book_self is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/item_category_0".equals(tag)) {
            return new CompleteTitleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_category is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/item_dictionary_0".equals(tag)) {
            return new TitleSubtitleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_dictionary is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/item_lyric_0".equals(tag)) {
            return new LyricItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_lyric is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/item_network_state_0".equals(tag)) {
            return new StatusBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_network_state is invalid. Received: " + tag);
        }
        // item_play_queue builds SongItemBindingImpl, while fragment_play_queue in case 18 builds
        // SongItemBinding; the two are distinct classes reached through distinct tags.
        case  33: {
          if ("layout/item_play_queue_0".equals(tag)) {
            return new SongItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_play_queue is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/item_upgrade_lyric_0".equals(tag)) {
            return new ButtonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_upgrade_lyric is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/layout_media_control_0".equals(tag)) {
            return new PlayerControlsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_media_control is invalid. Received: " + tag);
        }
        case  36: {
          if ("layout/layout_pro_marker_0".equals(tag)) {
            return new ToggleImageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_pro_marker is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the table, since every matched case either returns
    // or throws.
    return null;
  }

  /**
   * Overload taking several root views for one layout. A null or empty array gives null at once,
   * which also keeps view[0] from being read out of bounds.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    if(view == null || view.length == 0) {
        return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; tags on later views in the array are never inspected.
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Past the tag check no case builds a binding, so every path through this overload that does
    // not throw returns null, for known and unknown layouts alike.
    return null;
  }

  /** Layouts are found by id; a tag alone names none. */
  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for any tag, including null, without reading it; 0 is never an index in the lookup
    // table.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Maps the two BR ids this mapper knows back to their names: BR._all gives "_all",
    // BR.viewModel gives "viewModel", and any other id gives null.
    return localId == BR._all ? "_all" : localId == BR.viewModel ? "viewModel" : null;
  }
}
