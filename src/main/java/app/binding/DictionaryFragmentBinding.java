/*
 * Binds a dictionary screen's views to a DictionaryViewModel. It looks up fifteen views once,
 * observes six observable fields of the view model, and turns their values into texts, tab colours
 * and visibilities. Each observable change, each new view model and each invalidateAll call sets a
 * bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits
 * under the object lock and updates only the views whose inputs are marked. The loading flag also
 * acts as the tab selection: true shows the word tab's dictionary results and false shows the
 * Wikipedia tab. Clicks go through ClickHandler back into onClick, which forwards them to the view
 * model when one is set.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import app.model.status.Status;
import app.binding.adapters.BindingAdapters;
import androidx.appcompat.content.res.AppCompatResources;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.dictionary.DictionaryResults;
import com.bririlix.app.audio_book_librivox.data.model.dictionary.Wikipedia;
import dictionary.DictionaryViewModel;

/**
 * Implements ClickHandler.Listener so the four ClickHandler objects made in the constructor can
 * call onClick with their source ids 1 to 4.
 */
public class DictionaryFragmentBinding extends WebViewScreenBinding
		implements ClickHandler.Listener {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	/**
	 * Views found by resource id rather than by binding tag. The values are indexes into the
	 * bindings array, and the constructor passes those two slots to the superclass as toolbar and
	 * web view.
	 */
	private static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.toolbar, 13);
		sViewsWithIds.put(R.id.wv_wiki, 14);
	}

	/**
	 * Each bit marks one input: 0x1 wikipediaState, 0x2 wikipedia, 0x4 progressVisible, 0x8
	 * results, 0x10 dictionaryState, 0x20 webSearchAvailable, 0x40 the view model itself and 0x80
	 * a full invalidation. Starting at -1 makes hasPendingBindings true until the constructor's
	 * invalidateAll replaces it with 0x80. Every read and write is done under synchronized(this).
	 */
	private long mDirtyFlags = -1L;
	private final LinearLayout mRootLayout;
	private final ImageView mBackButton;
	private final NestedScrollView mScrollView;
	private final TextView mWordView;
	private final TextView mDefinitionView;
	private final TextView mWordTab;
	private final TextView mWikipediaTab;
	private final LinearLayout mResultContainer;
	private final ImageView mStatusIcon;
	private final TextView mMessageView;
	private final ProgressBar mProgressBar;

	/**
	 * The id passed to each ClickHandler is what onClick switches on to pick the action.
	 */
	private final View.OnClickListener mClickListener1;
	private final View.OnClickListener mClickListener4;
	private final View.OnClickListener mClickListener2;
	private final View.OnClickListener mClickListener3;

	public DictionaryFragmentBinding(DataBindingComponent bindingComponent, View root) {
		// Fifteen is the size of the bindings array. Indexes 13 and 14 come from sViewsWithIds.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
	}

	private DictionaryFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 6 is the number of local observable slots, 0 to 5, that onFieldChange dispatches on.
		// Index 7 is the retry button and 9 the recycler view, both held as superclass fields.
		super(bindingComponent, root, 6, (Button) bindings[7], (RecyclerView) bindings[9], (Toolbar) bindings[13], (WebView) bindings[14]);
		this.retryButton.setTag(null);
		this.mRootLayout = (LinearLayout) bindings[0];
		this.mRootLayout.setTag(null);
		this.mBackButton = (ImageView) bindings[1];
		this.mBackButton.setTag(null);
		this.mScrollView = (NestedScrollView) bindings[10];
		this.mScrollView.setTag(null);
		this.mWordView = (TextView) bindings[11];
		this.mWordView.setTag(null);
		this.mDefinitionView = (TextView) bindings[12];
		this.mDefinitionView.setTag(null);
		this.mWordTab = (TextView) bindings[2];
		this.mWordTab.setTag(null);
		this.mWikipediaTab = (TextView) bindings[3];
		this.mWikipediaTab.setTag(null);
		this.mResultContainer = (LinearLayout) bindings[4];
		this.mResultContainer.setTag(null);
		this.mStatusIcon = (ImageView) bindings[5];
		this.mStatusIcon.setTag(null);
		this.mMessageView = (TextView) bindings[6];
		this.mMessageView.setTag(null);
		this.mProgressBar = (ProgressBar) bindings[8];
		this.mProgressBar.setTag(null);
		this.recyclerView.setTag(null);
		setRootTag(root);
		// listeners
		mClickListener1 = new ClickHandler(this, 1);
		mClickListener4 = new ClickHandler(this, 4);
		mClickListener2 = new ClickHandler(this, 2);
		mClickListener3 = new ClickHandler(this, 3);
		// Marks everything dirty so the first executeBindings attaches the click listeners and
		// computes every view state.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Assigns rather than ORs. 0x80 alone is enough because every view-update mask at the
			// end of executeBindings includes it.
			mDirtyFlags = 0x80L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Any bit still set, including the initial -1, means a rebind is pending.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Only variable id 2 is handled. Any other id returns false so the caller knows it was not
		// taken. A value of the wrong type fails the cast with ClassCastException.
		boolean variableSet = true;
		// variable id of the view model
		if (2 == variableId) {
			setViewModel((DictionaryViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setViewModel(DictionaryViewModel ViewModel) {
		// Bit 0x40 sits in the masks that read view-model fields, such as 0xc2, 0xd5, 0xc8 and
		// 0xe0. A new view model therefore re-reads the fields and moves the observable
		// registrations to it.
		this.viewModel = ViewModel;
		synchronized (this) {
			mDirtyFlags |= 0x40L;
		}
		// Uses the same id 2 that setVariable accepts.
		notifyPropertyChanged(2);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// localFieldId is the slot given to updateRegistration in executeBindings: 0
		// wikipediaState, 1 wikipedia, 2 progressVisible, 3 results, 4 dictionaryState, 5
		// webSearchAvailable. It returns true when a dirty bit was set, and unknown slots return
		// false.
		switch (localFieldId) {
		case 0:
			return onChangeWikipediaStatus((ObservableField<Status>) object, fieldId);
		case 1:
			return onChangeWikipediaResult((ObservableField<Wikipedia>) object, fieldId);
		case 2:
			return onChangeLoadingFlag((ObservableBoolean) object, fieldId);
		case 3:
			return onChangeDictionaryResult((ObservableList<DictionaryResults>) object, fieldId);
		case 4:
			return onChangeDictionaryStatus((ObservableField<Status>) object, fieldId);
		case 5:
			return onChangeOfflineFlag((ObservableBoolean) object, fieldId);
		}
		return false;
	}

	/**
	 * Only fieldId 0 is acted on. Other property ids set no bit and return false, so no rebind
	 * follows from them.
	 */
	private boolean onChangeDictionaryResult(ObservableList<DictionaryResults> Results, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Bit 0x1 feeds the scroll view through mask 0xc5 and the status views through 0xd5.
	 */
	private boolean onChangeWikipediaStatus(ObservableField<Status> Status, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Registered under slot 5 for webSearchAvailable. Bit 0x20 only reaches mask 0xe0, so it
	 * changes just the retry button's visibility.
	 */
	private boolean onChangeOfflineFlag(ObservableBoolean OfflineFlag, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x20L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Bit 0x4 is in the tab (0xc4), recycler (0xd4) and status (0xd5) masks, because the loading
	 * flag also decides which tab's content is shown.
	 */
	private boolean onChangeLoadingFlag(ObservableBoolean LoadingFlag, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Bit 0x2 only re-reads the word and definition texts through mask 0xc2.
	 */
	private boolean onChangeWikipediaResult(ObservableField<Wikipedia> Result, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Bit 0x10 reaches masks 0xd4 and 0xd5, which drive the recycler visibility and the status
	 * views.
	 */
	private boolean onChangeDictionaryStatus(ObservableField<Status> Status, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x10L;
			}
			return true;
		}
		return false;
	}

	@Override
	public final void onClick(int mSourceId, View callbackArg_0) {
		// Source ids map to views as wired in executeBindings: 1 back button, 2 word tab, 3
		// Wikipedia tab, 4 retry button. Each case copies viewModel into a local once and does
		// nothing when it is null.
		switch (mSourceId) {
		case 1: {
			// viewModel != null
			boolean viewModelJavaLangObjectNull = false;
			// viewModel
			DictionaryViewModel viewModel = this.viewModel;

			viewModelJavaLangObjectNull = (viewModel) != (null);
			if (viewModelJavaLangObjectNull) {

				viewModel.onCloseClick();
			}
			break;
		}
		case 2: {
			// viewModel != null
			boolean viewModelJavaLangObjectNull = false;
			// viewModel
			DictionaryViewModel viewModel = this.viewModel;

			viewModelJavaLangObjectNull = (viewModel) != (null);
			if (viewModelJavaLangObjectNull) {

				// Selecting the word tab sets the loading flag to true, which executeBindings
				// reads as the word tab being selected.
				viewModel.setLoading(true);
			}
			break;
		}
		case 3: {
			// viewModel != null
			boolean viewModelJavaLangObjectNull = false;
			// viewModel
			DictionaryViewModel viewModel = this.viewModel;

			viewModelJavaLangObjectNull = (viewModel) != (null);
			if (viewModelJavaLangObjectNull) {

				// false selects the Wikipedia tab.
				viewModel.setLoading(false);
			}
			break;
		}
		case 4: {
			// viewModel != null
			boolean viewModelJavaLangObjectNull = false;
			// viewModel
			DictionaryViewModel viewModel = this.viewModel;

			viewModelJavaLangObjectNull = (viewModel) != (null);
			if (viewModelJavaLangObjectNull) {

				viewModel.onWebSearchClick();
			}
			break;
		}
		}
	}

	@Override
	protected void executeBindings() {
		// Flags are copied and cleared under the lock, so changes that arrive while views are
		// being updated set fresh bits for the next pass instead of being lost.
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		DictionaryViewModel viewModel = this.viewModel;
		// 8 is View.GONE. The 0 used for visibilities below is View.VISIBLE.
		int viewGone = 8;
		String word;
		String definition;
		boolean loadingFlagValue;
		Drawable wikipediaTabBackground;
		Drawable wordTabBackground;
		int wordTabTextColor;
		int wikipediaTabTextColor;
		int webSearchVisibility;
		boolean notLoading;
		ObservableList<DictionaryResults> dictionaryResults;

		// 0xff covers every input bit. When none is set, all derived values keep neutral defaults.
		if ((dirtyFlags & 0xffL) != 0) {
			if ((dirtyFlags & 0xc2L) != 0) {
				ObservableField<Wikipedia> wikipediaField;
				if (viewModel != null) {
					// read viewModel.wikipedia
					wikipediaField = viewModel.wikipedia;
				} else {
					wikipediaField = null;
				}
				// Ties slot 1 to the current wikipedia field, or to nothing when it is null, so
				// later changes arrive in onFieldChange.
				updateRegistration(1, wikipediaField);
				Wikipedia wikipedia;
				if (wikipediaField != null) {
					// read viewModel.wikipedia.get()
					wikipedia = wikipediaField.get();
				} else {
					wikipedia = null;
				}
				if (wikipedia != null) {
					word = wikipedia.getWord();
					definition = wikipedia.getDefinition();
				} else {
					definition = null;
					word = null;
				}
			} else {
				definition = null;
				word = null;
			}
			if ((dirtyFlags & 0xd5L) != 0) {
				ObservableBoolean loadingFlag;
				if (viewModel != null) {
					// read viewModel.loadingFlag
					loadingFlag = viewModel.progressVisible;
				} else {
					loadingFlag = null;
				}
				// progressVisible is registered under slot 2, matching onChangeLoadingFlag.
				updateRegistration(2, loadingFlag);
				if (loadingFlag != null) {
					loadingFlagValue = loadingFlag.get();
				} else {
					loadingFlagValue = false;
				}
				// mark the dependent bindings of the selected tab
				if ((dirtyFlags & 0xc4L) != 0) {
					// These OR in higher bits that record which branch was taken. Later blocks
					// test them to decide whether a dependent value is evaluated at all.
					if (loadingFlagValue) {
						dirtyFlags |= 0x800L | 0x80000L | 0x20000000L | 562949953421312L;
					} else {
						dirtyFlags |= 0x400L | 0x40000L | 0x10000000L | 281474976710656L;
					}
				}
				if ((dirtyFlags & 0xd4L) != 0) {
					// A true loading flag sets the bit that lets dictionarySuccess be tested.
					// Otherwise that test is skipped and the recycler ends up GONE.
					dirtyFlags |= loadingFlagValue ? 32768L : 16384L;
				}
				if ((dirtyFlags & 0xd5L) != 0) {
					if (loadingFlagValue) {
						// When loading, 0x20000 enables the dictionaryRunning test and 0x800000
						// enables the FAILED and EMPTY tests on dictionaryState.
						dirtyFlags |= 0x20000L | 0x800000L | 8796093022208L;
					} else {
						dirtyFlags |= 0x10000L | 0x400000L | 4398046511104L;
					}
				}
				if ((dirtyFlags & 0xc4L) != 0) {
					// For example, loadingFlagValue true gives the word tab the selected
					// background and white text, and the Wikipedia tab no background and black
					// text. false swaps them.
					wikipediaTabBackground = loadingFlagValue ? null
							: AppCompatResources.getDrawable(mWikipediaTab.getContext(), R.drawable.background_tab_selected);
					wordTabBackground = loadingFlagValue
							? AppCompatResources.getDrawable(mWordTab.getContext(), R.drawable.background_tab_selected) : null;
					wordTabTextColor = getColorFromResource(mWordTab, loadingFlagValue ? R.color.white : R.color.black);
					wikipediaTabTextColor = getColorFromResource(mWikipediaTab, loadingFlagValue ? R.color.black : R.color.white);
				} else {
					wikipediaTabBackground = null;
					wordTabBackground = null;
					wordTabTextColor = 0;
					wikipediaTabTextColor = 0;
				}
				if ((dirtyFlags & 0xc5L) != 0) {
					notLoading = !loadingFlagValue;
					if ((dirtyFlags & 0x1000L) != 0) {
						dirtyFlags |= notLoading ? 0x200000000L : 0x100000000L;
					}
					if ((dirtyFlags & 0x4000000L) != 0) {
						dirtyFlags |= notLoading ? 0x20000000000L : 0x10000000000L;
					}
					// With notLoading true this sets the bit that enables the wikipediaSuccess
					// test used for the scroll view.
					if ((dirtyFlags & 0xc5L) != 0) {
						dirtyFlags |= notLoading ? 0x200000000000L : 0x100000000000L;
					}
					if ((dirtyFlags & 0x40000000000000L) != 0) {
						dirtyFlags |= notLoading ? 0x800000000000L : 0x400000000000L;
					}
				} else {
					notLoading = false;
				}
			} else {
				wikipediaTabBackground = null;
				wordTabBackground = null;
				loadingFlagValue = false;
				wordTabTextColor = 0;
				wikipediaTabTextColor = 0;
				notLoading = false;
			}
			if ((dirtyFlags & 0xc8L) != 0) {
				if (viewModel != null) {
					// read viewModel.dictionaryResults
					dictionaryResults = viewModel.results;
				} else {
					dictionaryResults = null;
				}
				updateRegistration(3, dictionaryResults);
			} else {
				dictionaryResults = null;
			}
			// 0xe0 means a new view model, a full invalidation or a webSearchAvailable change.
			long webSearchDirty = dirtyFlags & 0xe0L;
			if (webSearchDirty != 0) {
				ObservableBoolean webSearchFlag;
				if (viewModel != null) {
					// read viewModel.webSearchFlag
					webSearchFlag = viewModel.webSearchAvailable;
				} else {
					webSearchFlag = null;
				}
				updateRegistration(5, webSearchFlag);
				boolean webSearchFlagValue;
				if (webSearchFlag != null) {
					webSearchFlagValue = webSearchFlag.get();
				} else {
					webSearchFlagValue = false;
				}
				if (webSearchDirty != 0) {
					dirtyFlags |= webSearchFlagValue ? 549755813888L : 274877906944L;
				}
				// The retry button is GONE when web search is unavailable, and also when there is
				// no view model or field.
				if (!webSearchFlagValue) {
					webSearchVisibility = 8;
				} else {
					webSearchVisibility = 0;
				}
			} else {
				webSearchVisibility = 0;
			}
		} else {
			definition = null;
			word = null;
			wikipediaTabBackground = null;
			wordTabBackground = null;
			dictionaryResults = null;
			webSearchVisibility = 0;
			loadingFlagValue = false;
			wordTabTextColor = 0;
			wikipediaTabTextColor = 0;
			notLoading = false;
		}

		Status dictionaryStatus;
		boolean dictionarySuccess;
		boolean dictionaryRunning;
		boolean dictionaryFailed;
		// dictionaryState is read only if an earlier step set one of its enabling bits. Each of
		// those bits is set only when loading is true.
		if ((dirtyFlags & 0x80000828000L) != 0) {
			ObservableField<Status> dictionaryState;
			if (viewModel != null) {
				// read viewModel.dictionaryState
				dictionaryState = viewModel.dictionaryState;
			} else {
				dictionaryState = null;
			}
			updateRegistration(4, dictionaryState);
			if (dictionaryState != null) {
				dictionaryStatus = dictionaryState.get();
			} else {
				dictionaryStatus = null;
			}
			// Each status test is guarded by its enabling bit, so a status only counts when the
			// matching loading branch was taken.
			dictionarySuccess = (dirtyFlags & 0x8000L) != 0 && dictionaryStatus == Status.SUCCESS;
			dictionaryRunning = (dirtyFlags & 0x20000L) != 0 && dictionaryStatus == Status.RUNNING;
			if ((dirtyFlags & 0x80000800000L) != 0) {
				dictionaryFailed = dictionaryStatus == Status.FAILED;
				if ((dirtyFlags & 0x800000L) != 0) {
					dirtyFlags |= dictionaryFailed ? 512L : 256L;
				}
			} else {
				dictionaryFailed = false;
			}
		} else {
			dictionaryStatus = null;
			dictionaryFailed = false;
			dictionarySuccess = false;
			dictionaryRunning = false;
		}

		// The recycler is visible only when loading is true and dictionaryState is SUCCESS. For
		// example, loading true with RUNNING gives GONE.
		long recyclerDirty = dirtyFlags & 0xd4L;
		int recyclerVisibility;
		if (recyclerDirty != 0) {
			if (!loadingFlagValue) {
				dictionarySuccess = false;
			}
			if (recyclerDirty != 0) {
				dirtyFlags |= dictionarySuccess ? 2251799813685248L : 1125899906842624L;
			}
			if (!dictionarySuccess) {
				recyclerVisibility = 8;
			} else {
				recyclerVisibility = 0;
			}
		} else {
			recyclerVisibility = 0;
		}

		// Dictionary RUNNING and FAILED only count while the word tab is selected, that is, while
		// loading is true.
		long dictionaryDirty = dirtyFlags & 0xd5L;
		boolean showDictionaryFailed;
		if (dictionaryDirty != 0) {
			if (!loadingFlagValue) {
				dictionaryRunning = false;
			}
			if (loadingFlagValue) {
				showDictionaryFailed = dictionaryFailed;
			} else {
				showDictionaryFailed = false;
			}
			if (dictionaryDirty != 0) {
				// A non-running dictionary sets the bit that lets the next block enable the
				// wikipediaRunning test.
				dirtyFlags |= dictionaryRunning ? 0x80000000000000L : 0x40000000000000L;
			}
			if ((dirtyFlags & 0xd5L) != 0) {
				// A false showDictionaryFailed sets 0x1000, which enables the Wikipedia FAILED
				// test behind showFailed.
				dirtyFlags |= showDictionaryFailed ? 0x2000L : 0x1000L;
			}
		} else {
			dictionaryRunning = false;
			showDictionaryFailed = false;
		}

		// Recomputes notLoading and its dependent bits, because the bits just set were not yet
		// present when the same checks ran near the top.
		if ((dirtyFlags & 0x40000000001000L) != 0) {
			notLoading = !loadingFlagValue;
			if ((dirtyFlags & 0x1000L) != 0) {
				dirtyFlags |= notLoading ? 0x200000000L : 0x100000000L;
			}
			if ((dirtyFlags & 0x4000000L) != 0) {
				dirtyFlags |= notLoading ? 0x20000000000L : 0x10000000000L;
			}
			if ((dirtyFlags & 0xc5L) != 0) {
				dirtyFlags |= notLoading ? 0x200000000000L : 0x100000000000L;
			}
			if ((dirtyFlags & 0x40000000000000L) != 0) {
				dirtyFlags |= notLoading ? 0x800000000000L : 0x400000000000L;
			}
		}

		// True for FAILED or EMPTY while loading. The EMPTY test only runs when the FAILED test
		// came out false.
		boolean dictionaryEmptyOrFailed = (dirtyFlags & 0x100L) != 0 && dictionaryStatus == Status.EMPTY;
		if ((dirtyFlags & 0x800000L) != 0) {
			if (dictionaryFailed) {
				dictionaryEmptyOrFailed = true;
			}
		} else {
			dictionaryEmptyOrFailed = false;
		}
		long emptyDirty = dirtyFlags & 0xd5L;
		if (emptyDirty != 0) {
			if (!loadingFlagValue) {
				dictionaryEmptyOrFailed = false;
			}
			if (emptyDirty != 0) {
				// A false result sets 0x4000000, which enables the Wikipedia EMPTY and FAILED test
				// further down.
				dirtyFlags |= dictionaryEmptyOrFailed ? 0x8000000L : 0x4000000L;
			}
		} else {
			dictionaryEmptyOrFailed = false;
		}

		// Repeats the notLoading bit setting so the 0x4000000 bit just set can enable the
		// Wikipedia failure test.
		if ((dirtyFlags & 0x4000000L) != 0) {
			notLoading = !loadingFlagValue;
			if ((dirtyFlags & 0x1000L) != 0) {
				dirtyFlags |= notLoading ? 0x200000000L : 0x100000000L;
			}
			if ((dirtyFlags & 0x4000000L) != 0) {
				dirtyFlags |= notLoading ? 0x20000000000L : 0x10000000000L;
			}
			if ((dirtyFlags & 0xc5L) != 0) {
				dirtyFlags |= notLoading ? 0x200000000000L : 0x100000000000L;
			}
			if ((dirtyFlags & 0x40000000000000L) != 0) {
				dirtyFlags |= notLoading ? 0x800000000000L : 0x400000000000L;
			}
		}

		Status wikipediaStatus;
		boolean wikipediaRunning;
		boolean wikipediaFailed;
		boolean wikipediaSuccess;
		// wikipediaState is read only when a bit set above asks for a Wikipedia status test. Every
		// one of those bits requires notLoading.
		if ((dirtyFlags & 0xa20200000000L) != 0) {
			ObservableField<Status> wikipediaState;
			if (viewModel != null) {
				// read viewModel.wikipediaState
				wikipediaState = viewModel.wikipediaState;
			} else {
				wikipediaState = null;
			}
			updateRegistration(0, wikipediaState);
			if (wikipediaState != null) {
				wikipediaStatus = wikipediaState.get();
			} else {
				wikipediaStatus = null;
			}
			wikipediaRunning = (dirtyFlags & 0x800000000000L) != 0 && wikipediaStatus == Status.RUNNING;
			if ((dirtyFlags & 0x20200000000L) != 0) {
				wikipediaFailed = wikipediaStatus == Status.FAILED;
				if ((dirtyFlags & 0x20000000000L) != 0) {
					dirtyFlags |= wikipediaFailed ? 34359738368L : 17179869184L;
				}
			} else {
				wikipediaFailed = false;
			}
			wikipediaSuccess = (dirtyFlags & 0x200000000000L) != 0 && wikipediaStatus == Status.SUCCESS;
		} else {
			wikipediaStatus = null;
			wikipediaFailed = false;
			wikipediaSuccess = false;
			wikipediaRunning = false;
		}

		// Wikipedia FAILED only counts on the Wikipedia tab, and only when the dictionary failure
		// case was not chosen.
		boolean showFailed = (dirtyFlags & 0x1000L) != 0 && notLoading && wikipediaFailed;

		long scrollDirty = dirtyFlags & 0xc5L;
		int scrollVisibility;
		if (scrollDirty != 0) {
			if (!notLoading) {
				wikipediaSuccess = false;
			}
			if (scrollDirty != 0) {
				dirtyFlags |= wikipediaSuccess ? 2097152L : 1048576L;
			}
			if (!wikipediaSuccess) {
				scrollVisibility = 8;
			} else {
				scrollVisibility = 0;
			}
		} else {
			scrollVisibility = 0;
		}

		// wikipediaRunning only counts on the Wikipedia tab while the dictionary is not running.
		if ((dirtyFlags & 0x40000000000000L) == 0 || !notLoading) {
			wikipediaRunning = false;
		}

		long messageDirty = dirtyFlags & 0xd5L;
		int statusIconVisibility;
		int progressVisibility;
		String message;
		// Merges both tabs. For example, loading true with dictionaryState FAILED makes showFailed
		// true, so the status icon is VISIBLE and the message is the offline string. With no
		// failure, the icon is GONE and the message is the word-not-found string. The progress bar
		// is VISIBLE while the selected tab's source is RUNNING.
		if (messageDirty != 0) {
			if (showDictionaryFailed) {
				showFailed = true;
			}
			if (dictionaryRunning) {
				wikipediaRunning = true;
			}
			if (messageDirty != 0) {
				if (showFailed) {
					dirtyFlags |= 0x80000000L | 9007199254740992L;
				} else {
					dirtyFlags |= 0x40000000L | 4503599627370496L;
				}
			}
			if ((dirtyFlags & 0xd5L) != 0) {
				dirtyFlags |= wikipediaRunning ? 137438953472L : 68719476736L;
			}
			statusIconVisibility = showFailed ? 0 : 8;
			message = mMessageView.getResources()
					.getString(showFailed ? R.string.offline : R.string.word_not_found);
			progressVisibility = wikipediaRunning ? 0 : 8;
		} else {
			message = null;
			statusIconVisibility = 0;
			progressVisibility = 0;
		}

		// The result container is visible when the selected tab's source is EMPTY or FAILED. For
		// example, loading false with wikipediaState EMPTY gives VISIBLE, while loading true with
		// dictionaryState SUCCESS gives GONE.
		boolean wikipediaEmptyOrFailed = (dirtyFlags & 0x400000000L) != 0 && wikipediaStatus == Status.EMPTY;
		if ((dirtyFlags & 0x20000000000L) != 0) {
			if (wikipediaFailed) {
				wikipediaEmptyOrFailed = true;
			}
		} else {
			wikipediaEmptyOrFailed = false;
		}
		if ((dirtyFlags & 0x4000000L) == 0 || !notLoading) {
			wikipediaEmptyOrFailed = false;
		}

		long containerDirty = dirtyFlags & 0xd5L;
		int resultContainerVisibility;
		if (containerDirty != 0) {
			if (dictionaryEmptyOrFailed) {
				wikipediaEmptyOrFailed = true;
			}
			if (containerDirty != 0) {
				dirtyFlags |= wikipediaEmptyOrFailed ? 33554432L : 16777216L;
			}
			resultContainerVisibility = wikipediaEmptyOrFailed ? 0 : viewGone;
		} else {
			resultContainerVisibility = 0;
		}

		// Listeners are attached only on a full invalidation, which the constructor triggers,
		// since the listener objects never change.
		if ((dirtyFlags & 0x80L) != 0) {
			retryButton.setOnClickListener(mClickListener4);
			mBackButton.setOnClickListener(mClickListener1);
			mWordTab.setOnClickListener(mClickListener2);
			mWikipediaTab.setOnClickListener(mClickListener3);
		}
		// Each block below writes only the views whose mask matches, so unchanged views are not
		// touched.
		if ((dirtyFlags & 0xe0L) != 0) {
			retryButton.setVisibility(webSearchVisibility);
		}
		if ((dirtyFlags & 0xc5L) != 0) {
			mScrollView.setVisibility(scrollVisibility);
		}
		if ((dirtyFlags & 0xc2L) != 0) {
			TextViewBindingAdapter.setText(mWordView, word);
			TextViewBindingAdapter.setText(mDefinitionView, definition);
		}
		if ((dirtyFlags & 0xc4L) != 0) {
			ViewBindingAdapter.setBackground(mWordTab, wordTabBackground);
			mWordTab.setTextColor(wordTabTextColor);
			ViewBindingAdapter.setBackground(mWikipediaTab, wikipediaTabBackground);
			mWikipediaTab.setTextColor(wikipediaTabTextColor);
		}
		if ((dirtyFlags & 0xd5L) != 0) {
			mResultContainer.setVisibility(resultContainerVisibility);
			mStatusIcon.setVisibility(statusIconVisibility);
			TextViewBindingAdapter.setText(mMessageView, message);
			mProgressBar.setVisibility(progressVisibility);
		}
		if ((dirtyFlags & 0xd4L) != 0) {
			recyclerView.setVisibility(recyclerVisibility);
		}
		// The list is handed over whenever the view model, a full invalidation or the list itself
		// is dirty. null is passed when there is no view model.
		if ((dirtyFlags & 0xc8L) != 0) {
			BindingAdapters.setDictionaryResults(recyclerView, dictionaryResults);
		}
	}
}
