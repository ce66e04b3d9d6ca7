package io.drew.record.service;

import java.util.List;

import io.drew.base.network.ResponseBody;
import io.drew.record.service.bean.response.AddressList;
import io.drew.record.service.bean.response.AliPayOrder;
import io.drew.record.service.bean.response.AllLecturesData;
import io.drew.record.service.bean.response.Articles;
import io.drew.record.service.bean.response.AuthInfo;
import io.drew.record.service.bean.response.CommentedListInfo;
import io.drew.record.service.bean.response.CommentsInfo;
import io.drew.record.service.bean.response.Graduation;
import io.drew.record.service.bean.response.HomeRecords;
import io.drew.record.service.bean.response.MessageCount;
import io.drew.record.service.bean.response.MyCourse;
import io.drew.record.service.bean.response.OrderList;
import io.drew.record.service.bean.response.ProductImgData;
import io.drew.record.service.bean.response.PushTag;
import io.drew.record.service.bean.response.RecordCourseClass;
import io.drew.record.service.bean.response.RecordCourseInfo;
import io.drew.record.service.bean.response.SingleWorkInfo;
import io.drew.record.service.bean.response.StsInfo;
import io.drew.record.service.bean.response.TeacherComment;
import io.drew.record.service.bean.response.Version;
import io.drew.record.service.bean.response.WxPayOrder;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The back end's calls. Every path lies under "api/" and is named after the call:
 * - a read is a GET, its arguments go as query parameters;
 * - a write is a POST, a JSON RequestBody goes as the body, plain arguments (an id) go as query
 *   parameters.
 * The signed-in token travels in the "token" header (RetrofitManager). Every answer is the
 * envelope {code, msg, data}: code 0 = success with data, any other code carries the message.
 */
public interface AppService {

    // account

    @POST("api/getVerificationCode")
    Call<ResponseBody<Boolean>> getVerificationCode(@Body RequestBody body);

    @POST("api/getVoiceCode")
    Call<ResponseBody<Boolean>> getVoiceCode(@Body RequestBody body);

    @POST("api/loginByPhone")
    Call<ResponseBody<AuthInfo>> loginByPhone(@Body RequestBody body);

    @GET("api/getUserInfo")
    Call<ResponseBody<AuthInfo.UserBean>> getUserInfo();

    @POST("api/checkOldPhone")
    Call<ResponseBody<String>> checkOldPhone(@Body RequestBody body);

    @POST("api/checkNewPhone")
    Call<ResponseBody<String>> checkNewPhone(@Body RequestBody body);

    @POST("api/emailVerification")
    Call<ResponseBody<Boolean>> emailVerification(@Body RequestBody body);

    @POST("api/forgetPsw")
    Call<ResponseBody<Boolean>> forgetPsw(@Body RequestBody body);

    @POST("api/aiUserUpdate")
    Call<ResponseBody<Boolean>> aiUserUpdate(@Body RequestBody body);

    @POST("api/weChatBind")
    Call<ResponseBody<Boolean>> weChatBind(@Body RequestBody body);

    @POST("api/weChatUnBind")
    Call<ResponseBody<Boolean>> weChatUnBind(@Body RequestBody body);

    @POST("api/uploadPushToken")
    Call<ResponseBody<PushTag>> uploadPushToken(@Body RequestBody body);

    @POST("api/feedback")
    Call<ResponseBody<String>> feedback(@Body RequestBody body);

    @GET("api/getNewVersion")
    Call<ResponseBody<Version>> getNewVersion(@Query("appType") String appType, @Query("version") String version, @Query("platform") int platform);

    @GET("api/getSts")
    Call<ResponseBody<StsInfo>> getSts();

    // courses and lectures

    @GET("api/getHomeRecords")
    Call<ResponseBody<HomeRecords>> getHomeRecords();

    @GET("api/getAllLectures")
    Call<ResponseBody<AllLecturesData>> getAllLectures(@Query("page") int page, @Query("size") int size);

    @GET("api/getRecordCourseSections")
    Call<ResponseBody<List<RecordCourseClass>>> getRecordCourseSections(@Query("courseLectureId") String courseLectureId);

    @GET("api/getSingleRecordWorkInfo")
    Call<ResponseBody<SingleWorkInfo>> getSingleRecordWorkInfo(@Query("courseLectureId") String courseLectureId);

    @GET("api/getTeacherComment")
    Call<ResponseBody<TeacherComment>> getTeacherComment(@Query("courseLectureId") int courseLectureId);

    @GET("api/getRecordCourseInfo")
    Call<ResponseBody<RecordCourseInfo>> getRecordCourseInfo(@Query("courseId") String courseId);

    /**
     * Collects or uncollects a course ({itemId, itemType}): "collect" when it is now collected.
     */
    @POST("api/collect")
    Call<ResponseBody<String>> collect(@Body RequestBody body);

    @POST("api/addWatchRecord")
    Call<ResponseBody<Boolean>> addWatchRecord(@Body RequestBody body);

    /**
     * Hands in a lecture's work ({courseLectureId, lectureId, courseId, productImage, productVoice,
     * productVoiceSeconds}, the picture and voice uploaded first): true when it is in.
     */
    @POST("api/submitRecordWork")
    Call<ResponseBody<Boolean>> submitRecordWork(@Body RequestBody body);

    /**
     * The signed-in user's courses, each with the lectures done and its certificate's id.
     */
    @GET("api/getMyCourses")
    Call<ResponseBody<List<MyCourse>>> getMyCourses();

    @GET("api/getGraduation")
    Call<ResponseBody<Graduation>> getGraduation(@Query("id") int id);

    @POST("api/editGraduation")
    Call<ResponseBody<Boolean>> editGraduation(@Body RequestBody body);

    @GET("api/getProductImgs")
    Call<ResponseBody<ProductImgData>> getProductImgs(@Query("page") int page, @Query("size") int size, @Query("userCourseId") String userCourseId);

    // gallery

    @GET("api/getArticlesBanner")
    Call<ResponseBody<List<HomeRecords.BannerBean>>> getArticlesBanner(@Query("position") int position, @Query("deviceType") String deviceType);

    @GET("api/getNewMessageCount")
    Call<ResponseBody<MessageCount>> getNewMessageCount();

    /**
     * from: 2 recommended, 1 newest, 3 the member's own posts, 4 the posts the member collected.
     */
    @GET("api/getArticles")
    Call<ResponseBody<Articles>> getArticles(@Query("page") int page, @Query("size") int size, @Query("from") int from, @Query("type") int type, @Query("status") int status);

    @POST("api/addArticle")
    Call<ResponseBody<String>> addArticle(@Body RequestBody body);

    /**
     * Collects or uncollects a post: "true" when it is now collected, "false" when not.
     */
    @POST("api/collectArticle")
    Call<ResponseBody<String>> collect(@Query("id") int articleId);

    @POST("api/delect")
    Call<ResponseBody<String>> delect(@Query("id") int articleId);

    /**
     * Likes or unlikes a post: "true" when it is now liked.
     */
    @POST("api/like")
    Call<ResponseBody<String>> like(@Query("id") int articleId);

    @POST("api/likeComment")
    Call<ResponseBody<String>> likeComment(@Query("id") int commentId);

    /**
     * Answers the comment as stored.
     */
    @POST("api/comment")
    Call<ResponseBody<CommentsInfo.RecordsBean>> comment(@Body RequestBody body);

    /**
     * The comments others left on the member's posts, newest first; the ones listed are read from
     * then on.
     */
    @GET("api/getCommentedList")
    Call<ResponseBody<CommentedListInfo>> getCommentedList(@Query("page") int page, @Query("size") int size);

    // coins, addresses, orders

    @GET("api/fetchQyzCoins")
    Call<ResponseBody<Integer>> fetchQyzCoins();

    @GET("api/getAddressList")
    Call<ResponseBody<AddressList>> getAddressList(@Query("page") int page, @Query("size") int size);

    @POST("api/submitAddress")
    Call<ResponseBody<String>> submitAddress(@Body RequestBody body);

    @POST("api/removeAddress")
    Call<ResponseBody<String>> removeAddress(@Query("id") int id);

    @POST("api/createCourseOrderWxApp")
    Call<ResponseBody<WxPayOrder>> createCourseOrderWxApp(@Body RequestBody body);

    @POST("api/createCourseOrder")
    Call<ResponseBody<AliPayOrder>> createCourseOrder(@Body RequestBody body);

    /**
     * A page of the user's orders, newest first.
     */
    @GET("api/getOrderList")
    Call<ResponseBody<OrderList>> getOrderList(@Query("page") int page, @Query("size") int size);
}
