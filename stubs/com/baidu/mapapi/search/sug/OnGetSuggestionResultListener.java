package com.baidu.mapapi.search.sug;

/**
 * Stand-in for the Baidu search SDK (not served on Maven Central): receives a suggestion search's
 * answer on the main thread.
 */
public interface OnGetSuggestionResultListener {

    void onGetSuggestionResult(SuggestionResult result);
}
