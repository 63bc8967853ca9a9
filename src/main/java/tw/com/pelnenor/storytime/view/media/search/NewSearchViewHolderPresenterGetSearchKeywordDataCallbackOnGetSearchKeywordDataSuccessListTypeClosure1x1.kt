/*
 * Captures the full ArrayList<String> type as a Guava TypeToken.
 */
package tw.com.pelnenor.storytime.view.media.search

import com.google.common.reflect.TypeToken

import java.util.ArrayList

/**
 * Subclassing keeps the type argument readable by reflection despite erasure.
 */
class NewSearchViewHolderPresenterGetSearchKeywordDataCallbackOnGetSearchKeywordDataSuccessListTypeClosure1x1 internal constructor() : TypeToken<ArrayList<String>>()
