/*
 * Callbacks that the dictionary view model invokes on its screen; DictionaryFragment implements
 * them.
 */
package dictionary;

interface DictionaryView {

    void onCloseClicked();

    void onWebSearchClicked();

    void loadUrl(String url);
}
