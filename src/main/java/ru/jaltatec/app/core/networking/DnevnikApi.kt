/*
 * Declares the Retrofit service for the app's versioned mobile backend. Each method maps one HTTP
 * call: its arguments fill path, query, form or multipart slots, and the JSON reply is converted
 * into a response model. Calls return a cold RxJava Single that carries the parsed body, or a
 * Completable where only success or failure matters, so no request is sent until a caller
 * subscribes. Almost every path embeds apiVersion, so changing that constant moves all of those
 * endpoints at once.
 */
package ru.jaltatec.app.core.networking

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

import ru.jaltatec.app.core.networking.markDetailsScreen.MarkDetailsResponse
import ru.jaltatec.app.core.networking.models.LoginData
import ru.jaltatec.app.core.networking.models.Zone
import ru.jaltatec.app.core.networking.profileScreen.CancelAutoRenewRequest
import ru.jaltatec.app.core.networking.requests.AddCommentRequest
import ru.jaltatec.app.core.networking.requests.CommunityTypesRequest
import ru.jaltatec.app.core.networking.requests.FullScreenBannerShownRequest
import ru.jaltatec.app.core.networking.requests.LikesRequest
import ru.jaltatec.app.core.networking.requests.RecentMarksViewEventRequest
import ru.jaltatec.app.core.networking.requests.SendTestNotificationRequest
import ru.jaltatec.app.core.networking.requests.SetPushSettingRequest
import ru.jaltatec.app.core.networking.requests.SetScheduleCompleteRequest
import ru.jaltatec.app.core.networking.requests.ValidatePaymentRequest
import ru.jaltatec.app.core.networking.responses.BaseResponse
import ru.jaltatec.app.core.networking.responses.BindChildResponse
import ru.jaltatec.app.core.networking.responses.ChildInfoResponse
import ru.jaltatec.app.core.networking.responses.ChildrenLocationHistoryResponse
import ru.jaltatec.app.core.networking.responses.CreateZoneResponse
import ru.jaltatec.app.core.networking.responses.DayBookResponse
import ru.jaltatec.app.core.networking.responses.FaqResponse
import ru.jaltatec.app.core.networking.responses.FinalMarksResponse
import ru.jaltatec.app.core.networking.responses.LessonCompleteResponse
import ru.jaltatec.app.core.networking.responses.LessonDetailsResponse
import ru.jaltatec.app.core.networking.responses.LikesResponse
import ru.jaltatec.app.core.networking.responses.LoginResponse
import ru.jaltatec.app.core.networking.responses.MarksResponse
import ru.jaltatec.app.core.networking.responses.PostCommentsResponse
import ru.jaltatec.app.core.networking.responses.PostIndicatorsWrapper
import ru.jaltatec.app.core.networking.responses.PostsResponse
import ru.jaltatec.app.core.networking.responses.PushSettingChangeResponse
import ru.jaltatec.app.core.networking.responses.PushSettingsResponse
import ru.jaltatec.app.core.networking.responses.RatingResponse
import ru.jaltatec.app.core.networking.responses.ReportDetailsResponse
import ru.jaltatec.app.core.networking.responses.SendMessageResponse
import ru.jaltatec.app.core.networking.responses.SubjectDetailsResponse
import ru.jaltatec.app.core.networking.responses.SubscriptionInfoResponse
import ru.jaltatec.app.core.networking.responses.UploadResponse
import ru.jaltatec.app.core.networking.responses.UserAvatarResponse
import ru.jaltatec.app.core.networking.responses.UserContextResponse
import ru.jaltatec.app.core.networking.responses.UserFeedResponse
import ru.jaltatec.app.core.networking.wrappers.OnBoardingTrackWrapper
import ru.jaltatec.chat.data.responses.ChatContextResponse
import ru.jaltatec.chat.data.responses.ChatCredsResponse
import ru.jaltatec.chat.data.responses.ChatsResponse
import ru.jaltatec.chat.data.responses.ContactsResponse
import ru.jaltatec.chat.data.responses.JidsWrapper
import ru.jaltatec.esiaauthorizator.data.EsiaCredentials
import ru.jaltatec.esiaauthorizator.data.EsiaLoginResponse
import ru.jaltatec.esiaauthorizator.data.EsiaRegionsResponse
import ru.jaltatec.esiaauthorizator.data.LinkedUsersResponse
import ru.jaltatec.esiaauthorizator.data.TaskStatus
import ru.jaltatec.esiaauthorizator.data.wrappers.EsiaTaskWrapper

const val apiVersion ="v7.0"

/**
 * A getter-backed property that rebuilds the same fixed comma-separated list on every read; it is
 * not a const, so it cannot be used inside annotation strings.
 */
val scope: String
    get() = "Schools,Relatives,EduGroups,Lessons,marks,EduWorks,Avatar"

interface DnevnikApi {

    /**
     * Sends the EsiaCredentials model as a JSON body and returns the ESIA login result.
     */
    @POST("/mobile/$apiVersion/authorizations/esia/")
    fun authorizationEsiaInfo(@Body esiaCredentials: EsiaCredentials):Single<EsiaLoginResponse>

    /**
     * Takes an EsiaTaskWrapper rather than raw credentials, so the caller needs a task reference
     * from an earlier step before the linked users can be fetched.
     */
    @POST("/mobile/$apiVersion/authorizations/esia/users/linked")
    fun getLinkedUsers(@Body taskWrapper: EsiaTaskWrapper):Single<LinkedUsersResponse>

    /**
     * Unlike the other calls, this path has no /mobile/apiVersion prefix, so it is resolved from
     * the host root and is unaffected by version changes; taskId is sent as a query parameter.
     */
    @GET("/task/status")
    fun getEsiaTaskStaus(@Query("taskId") taskId: String):Single<TaskStatus>

    /**
     * The Accept header is added only to this call. Login, activate and changePassword all send
     * LoginData as JSON and share LoginResponse as their reply type.
     */
    @Headers("Accept: application/json")
    @POST("/mobile/$apiVersion/authorizations/bycredentials")
    fun login(
        @Body credential: LoginData
    ): Single<LoginResponse>

    /**
     * personId fills the {personId} segment, and the same LoginData model carries the activation
     * data in the body.
     */
    @POST("/mobile/$apiVersion/persons/{personId}/activation")
    fun activate(
        @Path("personId") personId: Long,
        @Body credential: LoginData
    ): Single<LoginResponse>

    /**
     * Uses the same body and reply types as login, but targets one person by id.
     */
    @POST("/mobile/$apiVersion/persons/{personId}/password")
    fun changePassword(
        @Path("personId") personId: Long,
        @Body credential: LoginData
    ): Single<LoginResponse>

    @POST("mobile/$apiVersion/subscriptions/google/validate")
    fun validatePayment(@Body validatePaymentRequest: ValidatePaymentRequest): Single<BaseResponse>

    /**
     * The chosen community types travel as a JSON body; refuseClubsAutoSubscription below has no
     * body at all.
     */
    @POST("/mobile/$apiVersion/clubs-auto-subscription")
    fun joinClubsAutoSubscription(@Body communityTypes: CommunityTypesRequest): Single<BaseResponse>

    @POST("/mobile/$apiVersion/clubs-auto-subscription/close-widget")
    fun refuseClubsAutoSubscription():Single<BaseResponse>

    @POST("/mobile/$apiVersion/subscriptions/cancel-auto-renew")
    fun cancelAutoRenew(@Body cancelAutoRenewRequest: CancelAutoRenewRequest):Single<BaseResponse>

    @POST("/mobile/$apiVersion/fullscreen-banner/track-view")
    fun trackFullScreenBannerShown(@Body fullScreenBannerShownRequest: FullScreenBannerShownRequest):Single<BaseResponse>

    /**
     * joinClub, refuseJoinClub and clubUnsubscribe differ only in the last path segment and share
     * BaseResponse, so a new club action follows the same pattern.
     */
    @POST("/mobile/$apiVersion/clubs/{clubId}/apply")
    fun joinClub(@Path("clubId") clubId:Long):Single<BaseResponse>

    @POST("/mobile/$apiVersion/clubs/{clubId}/decline")
    fun refuseJoinClub(@Path("clubId") clubId:Long):Single<BaseResponse>

    @POST("/mobile/$apiVersion/clubs/{clubId}/unsubscribe")
    fun clubUnsubscribe(@Path("clubId") clubId:Long):Single<BaseResponse>

    /**
     * fileId is a String, while the other ids are Long; the file is removed through a POST to a
     * .../delete path, not through an HTTP DELETE.
     */
    @POST("/mobile/$apiVersion/persons/{personId}/groups/{groupId}/lessons/{lessonId}/files/{fileId}/delete")
    fun deleteAttachment(
        @Path("personId") personId: Long,
        @Path("groupId") groupId: Long,
        @Path("lessonId") lessonId: Long,
        @Path("fileId") fileId:String
    ): Single<BaseResponse>

    @Multipart
    @POST("/mobile/$apiVersion/persons/{personId}/groups/{groupId}/lessons/{lessonId}/file")
    fun uploadAttachment(
        @Path("personId") personId: Long,
        @Path("groupId") groupId: Long,
        @Path("lessonId") lessonId: Long,
        @Part file: MultipartBody.Part
    ): Single<UploadResponse>

    @FormUrlEncoded
    @POST("/mobile/$apiVersion/pushNotifications/google/register")
    fun sendDeviceToken(@Field("DeviceToken") deviceToken: String):Completable

    /**
     * Completable ignores any response body, so only transport or HTTP failure reaches the caller.
     */
    @POST("/mobile/$apiVersion/pushNotifications/google/unregister ")
    fun unregisterPushToken():Completable

    /**
     * The jid string is substituted into {chat}; Retrofit URL-encodes path values by default.
     */
    @POST("/mobile/$apiVersion/chat/{chat}/join")
    fun joinGroupChat(@Path("chat") jid: String): Completable

    @POST("/mobile/$apiVersion/chat/{chat}/leave")
    fun leaveGroupChat(@Path("chat") jid: String): Completable

    @GET("/mobile/$apiVersion/users/{userId}/context")
    fun getUserContext(@Path("userId") userId: Long): Single<UserContextResponse>

    /**
     * Both userId and the culture string go into the path, so no body is sent.
     */
    @POST("/mobile/$apiVersion/users/{userId}/cultures/{culture}")
    fun changeLanguage(@Path("userId") userId: Long, @Path("culture") locale:String): Single<BaseResponse>

    @GET("/mobile/$apiVersion/persons/{personId}/schools/{schoolId}/groups/{groupId}/diary")
    fun getUserDayBook(@Path("personId") personId: Long,
                       @Path("schoolId")  schoolId: Long,
                       @Path("groupId") groupId: Long,
                       @Query("id") id: String?,
                       @Query("loadType") loadType: String): Single<DayBookResponse>

    /**
     * Combines path ids with a SetScheduleCompleteRequest body and returns LessonCompleteResponse,
     * not BaseResponse.
     */
    @POST("/mobile/$apiVersion/persons/{personId}/lessons/{lessonId}/homeworks/complete")
    fun setScheduleComplete(@Path("personId") personId:Long,@Path("lessonId") lessonId: Long,@Body scheduleCompleteRequest: SetScheduleCompleteRequest) : Single<LessonCompleteResponse>

    @GET("/mobile/$apiVersion/persons/{personId}/groups/{groupId}/periods/{periodId}/periodMarks")
    fun getPersonMarks(@Path("personId") personId: Long,
                       @Path("groupId") groupId: Long,
                       @Path("periodId") periodId: Long):Single<MarksResponse>

    /**
     * setLike sends a LikesRequest body, while removeLike sends none; both return LikesResponse
     * for the same externalId.
     */
    @POST("/mobile/$apiVersion/likes/{externalId}/set")
    fun setLike(@Path("externalId")externalId: String,@Body like: LikesRequest):Single<LikesResponse>

    @POST("/mobile/$apiVersion/likes/{externalId}/remove")
    fun removeLike(@Path("externalId")externalId: String):Single<LikesResponse>

    @GET("/mobile/$apiVersion/chat/closecontacts")
    fun getChatCloseContacts():Single<ContactsResponse>

    /**
     * A null fromJid drops the query parameter, which requests the list without that filter value.
     */
    @GET("/mobile/$apiVersion/chat/contactlist")
    fun getChatContacts(@Query("fromJid") fromJid: String?):Single<ContactsResponse>

    @POST("/mobile/$apiVersion/chat/credentials")
    fun getChatCredentials():Single<ChatCredsResponse>

    @GET("/mobile/$apiVersion/chat/context")
    fun getChatContext():Single<ChatContextResponse>

    /**
     * The jids go in a JSON body, so the list length is not limited by URL size.
     */
    @POST("/mobile/$apiVersion/chat/contacts/enrich")
    fun getChats(@Body jidsWrapper: JidsWrapper): Single<ChatsResponse>

    /**
     * fromCommentId is a String here but a Long in getCommentCommentsList; limit is sent as
     * decimal text, so limit = 20 becomes limit=20.
     */
    @GET("/mobile/$apiVersion/thread/{event_key}")
    fun getAdsCommentsList(@Path("event_key")event: String,
                           @Query("fromCommentId")fromCommentId: String,
                           @Query("limit")limit:Int) : Single<PostCommentsResponse>

    /**
     * Both event_key and parentCommentId go into the path, so a reply thread is addressed beneath
     * its parent comment.
     */
    @GET("/mobile/$apiVersion/thread/{event_key}/comment/{parentCommentId}")
    fun getCommentCommentsList(@Path("event_key")event: String,
                               @Path("parentCommentId")parentCommentId: Long,
                               @Query("fromCommentId")fromCommentId: Long,
                               @Query("limit")limit:Int) : Single<PostCommentsResponse>


    @GET("/mobile/$apiVersion/persons/{personId}/schools/{schoolId}/notifications")
    fun getAdsList(@Path("personId")personId: Long,
                   @Path("schoolId")schoolId: Long): Single<PostsResponse>

    @GET("/mobile/$apiVersion/users/{userId}/subscriptions/info ")
    fun getSubscriptionInfo(@Path("userId") userId: Long):Single<SubscriptionInfoResponse>

    @POST("/mobile/$apiVersion/thread/{eventKey}/comments/create")
    fun sendMessage(@Path("eventKey")eventKey: String,@Body addCommentRequest: AddCommentRequest):Single<SendMessageResponse>

    /**
     * The Content-Type header is added explicitly to this call; the ids are serialized from
     * PostIndicatorsWrapper into the body.
     */
    @Headers("Content-Type: application/json")
    @POST("/mobile/$apiVersion/persons/{personId}/notifications/read ")
    fun sendAdsViewEvent(@Path("personId") personId: Long,@Body ids:PostIndicatorsWrapper):Single <BaseResponse>

    /**
     * Reports an onboarding view through the wrapper body and returns the common BaseResponse.
     */
    @POST("/mobile/$apiVersion/onboarding/track-view")
    fun trackOnBoardingShown(@Body onBoardingTrackWrapper: OnBoardingTrackWrapper):Single<BaseResponse>

    @GET("/mobile/$apiVersion/tracker/users/{userId}/children/{childPersonId}/code")
    fun getChildBindCode(
        @Path("userId")
        userId: Long,
        @Path("childPersonId")
        childId: Long
    ) : Single<BindChildResponse>

    /**
     * Takes only the parent userId, so the reply covers that user's children as a group.
     */
    @GET("/mobile/$apiVersion/tracker/users/{userId}/children/location")
    fun getChildInfo(
        @Path("userId")
        userId: Long) : Single<ChildInfoResponse>

    /**
     * Either timestamp may be null, and a null timestamp is omitted from the query; passing both
     * as null sends neither bound.
     */
    @GET("/mobile/$apiVersion/tracker/users/{userId}/children/{childPersonId}/history")
    fun getChildLocationHistory(
        @Path("userId")
        userId: Long,
        @Path("childPersonId")
        childPersonId: Long,
        @Query("fromTimestamp")
        fromTimestamp: Long?,
        @Query("toTimestamp")
        toTimestamp: Long?
    ) : Single<ChildrenLocationHistoryResponse>

    /**
     * The Zone model is serialized as the JSON body, and CreateZoneResponse carries the server
     * reply for the new zone.
     */
    @POST("/mobile/$apiVersion/tracker/users/{userId}/children/{childPersonId}/zones")
    fun addZone(@Path("userId") userId: Long,
                @Path("childPersonId") personId: Long,
                @Body zone: Zone) : Single<CreateZoneResponse>

    /**
     * Deletion again goes through a POST to a .../delete path, with the zone addressed by its
     * numeric id.
     */
    @POST("/mobile/$apiVersion/tracker/users/{userId}/children/{childPersonId}/zones/{zoneId}/delete")
    fun deleteZone(@Path("userId") userId: Long,
                   @Path("childPersonId") personId: Long,
                   @Path("zoneId") zoneId: Long) : Single<BaseResponse>

    @GET("/mobile/$apiVersion/authorizations/esia/regions")
    fun getAvailableEsiaRegions() : Single<EsiaRegionsResponse>

    @GET("/mobile/$apiVersion/users/{userId}/avatar")
    fun getUserAvatar(@Path("userId") userId: Long): Single<UserAvatarResponse>

    /**
     * The file part must be built by the caller with its name and media type, as in
     * uploadAttachment, and both return UploadResponse.
     */
    @Multipart
    @POST("/mobile/$apiVersion/users/{userId}/avatars")
    fun uploadAvatar(@Path("userId") userId: Long, @Part file: MultipartBody.Part): Single<UploadResponse>

    @GET("/mobile/$apiVersion/questionsByTopics")
    fun getFaqList():Single<FaqResponse>

    @GET("/mobile/$apiVersion/persons/{personId}/groups/{groupId}/rating")
    fun getRating(@Path("personId") personId: Long, @Path("groupId") groupId: Long) : Single<RatingResponse>

    /**
     * The arguments are declared as groupId then personId, the reverse of the URL, but both still
     * land in the right segments because binding goes by name.
     */
    @GET("/mobile/$apiVersion/persons/{personId}/groups/{groupId}/important")
    fun getUserFeed(@Path("groupId") groupId: Long, @Path("personId") personId: Long): Single<UserFeedResponse>

    @POST("/mobile/$apiVersion/persons/{personId}/push")
    fun sendTestNotification(@Path("personId") personId: Long, @Body request: SendTestNotificationRequest): Single<BaseResponse>

    @GET("mobile/$apiVersion/users/{userId}/pushNotifications/settings")
    fun getPushSettings(@Path("userId")userId: Long): Single<PushSettingsResponse>

    /**
     * GET and POST share the settings path; POST sends one SetPushSettingRequest and returns
     * PushSettingChangeResponse.
     */
    @POST("/mobile/$apiVersion/users/{userId}/pushNotifications/settings")
    fun setPushSetting(@Path("userId")userId: Long,@Body request: SetPushSettingRequest): Single<PushSettingChangeResponse>

    /**
     * Reports that recent marks were viewed, using a request body scoped to one person.
     */
    @POST("/mobile/$apiVersion/persons/{personId}/marks/read")
    fun sendRecentMarksViewEvent(
        @Path("personId") personId: Long,
        @Body request: RecentMarksViewEventRequest
    ): Single<BaseResponse>

    /**
     * Four ids fill the path in URL order, and the trailing comma after the last parameter is
     * allowed in Kotlin.
     */
    @GET("/mobile/$apiVersion/persons/{personId}/groups/{groupId}/subjects/{subjectId}/periods/{periodId}/subjectDetails")
    fun getSubjectDetails(
        @Path("personId") personId: Long,
        @Path("groupId") groupId: Long,
        @Path("subjectId") subjectId: Long,
        @Path("periodId") periodId: Long,
    ): Single<SubjectDetailsResponse>

    @GET("/mobile/$apiVersion/persons/{personId}/groups/{groupId}/marks/{markId}/markDetails")
    fun getMarksDetails(
        @Path("personId") personId: Long,
        @Path("groupId") groupId: Long,
        @Path("markId") markId: Long,
    ): Single<MarkDetailsResponse>

    /**
     * Fetches plot data for one subject without a period id, unlike getSubjectDetails.
     */
    @GET("/mobile/$apiVersion/persons/{personId}/groups/{groupId}/subjects/{subjectId}/reports/averages/plot")
    fun getGradesReportBySubject(
        @Path("personId") personId: Long,
        @Path("groupId") groupId: Long,
        @Path("subjectId") subjectId: Long,
    ): Single<ReportDetailsResponse>

    @GET("/mobile/$apiVersion/persons/{personId}/groups/{groupId}/lessons/{lessonId}/lessonDetails")
    fun getLessonDetails(
        @Path("personId") personId: Long,
        @Path("groupId") groupId: Long,
        @Path("lessonId") lessonId: Long,
    ): Single<LessonDetailsResponse>

    /**
     * Needs only person and group, so the reply is not limited to a subject or period.
     */
    @GET("/mobile/$apiVersion/persons/{personId}/groups/{groupId}/finalMarks")
    fun getFinalGrades(
        @Path("personId") personId: Long,
        @Path("groupId") groupId: Long,
    ): Single<FinalMarksResponse>
}
