/*
 * A Guava TypeToken subclass that holds the parameterized type ArrayList<String> at runtime.
 */
package tw.com.pelnenor.storytime.model

import com.google.common.reflect.TypeToken

import java.util.ArrayList

class AppConfigGetSearchHistoryListListTypeClosure : TypeToken<ArrayList<String>>()
