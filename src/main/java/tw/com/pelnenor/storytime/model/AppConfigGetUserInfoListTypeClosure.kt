/*
 * Captures the UserVO type as a Guava TypeToken through subclassing.
 */
package tw.com.pelnenor.storytime.model

import com.google.common.reflect.TypeToken

import tw.com.pelnenor.storytime.model.local.UserVO

class AppConfigGetUserInfoListTypeClosure : TypeToken<UserVO>()
