/*
 * Subclassing Guava's TypeToken keeps ArrayList<NewPlaylistResponse> as a complete runtime type
 * despite erasure.
 */
package tw.com.pelnenor.storytime.model

import com.google.common.reflect.TypeToken

import java.util.ArrayList

import tw.com.pelnenor.storytime.model.response.NewPlaylistResponse

class AppConfigGetCurrentPlayListListTypeClosure : TypeToken<ArrayList<NewPlaylistResponse>>()
