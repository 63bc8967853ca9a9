/*
 * Subclassing Guava's TypeToken keeps ArrayList<PostRewardRequest> as a full runtime type despite
 * erasure.
 */
package tw.com.pelnenor.storytime.model

import com.google.common.reflect.TypeToken

import java.util.ArrayList

import tw.com.pelnenor.storytime.model.request.PostRewardRequest

class AppConfigGetRewardErrorListListTypeClosure : TypeToken<ArrayList<PostRewardRequest>>()
