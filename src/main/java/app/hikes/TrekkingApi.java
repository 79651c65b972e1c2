/*
 * Retrofit description of the HTTP endpoints, relative to the client's base URL. It covers the
 * wp/v2 content routes, the cnt/v1 routes for diary items, points of interest, bookmarks, limits
 * and accounts, and the ds-oauth token route. Each method returns an unexecuted Call that callers
 * either execute synchronously, as the data sources and TokenAuthenticator do, or enqueue with a
 * callback. Paged routes take a page query starting at 1, and the callbacks read the totals from
 * response headers.
 */
package app.hikes;

import app.hike.ChipFilter;

import okhttp3.ResponseBody;

import com.obvezo.cuneotrekking.models.Account;
import com.obvezo.cuneotrekking.models.CheckinBody;
import com.obvezo.cuneotrekking.models.DiaryItem;
import com.obvezo.cuneotrekking.models.DiaryUpdateResponse;
import com.obvezo.cuneotrekking.models.Feedback;
import com.obvezo.cuneotrekking.models.PoiResponse;
import com.obvezo.cuneotrekking.models.Term;
import com.obvezo.cuneotrekking.requests.responses.ActivityResponse;
import com.obvezo.cuneotrekking.requests.responses.AuthUrlResponse;
import com.obvezo.cuneotrekking.requests.responses.CategoryResponse;
import com.obvezo.cuneotrekking.requests.responses.FeedbackResponse;
import com.obvezo.cuneotrekking.requests.responses.HikeResponse;
import com.obvezo.cuneotrekking.requests.responses.HomeResponse;
import com.obvezo.cuneotrekking.requests.responses.LimitsResponse;
import com.obvezo.cuneotrekking.requests.responses.LogoutResponse;
import com.obvezo.cuneotrekking.requests.responses.OAuthResponse;
import com.obvezo.cuneotrekking.requests.responses.RegisterResponse;
import com.obvezo.cuneotrekking.requests.responses.ResetResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface TrekkingApi {

    /**
     * per_page=100 returns every term in one request as long as there are at most 100.
     */
    @GET("wp-json/wp/v2/areas?per_page=100")
    Call<List<ChipFilter>> getAreas();

    @GET("wp-json/wp/v2/difficulties?per_page=100")
    Call<List<ChipFilter>> getDifficultyTerms();

    /**
     * The queryMap entries are added to the fixed embed and context parameters;
     * FavoritesDataSource passes bookmarked=true.
     */
    @GET("wp-json/wp/v2/hikes?_embed=wp:featuredmedia,wp:term&context=embed")
    Call<ArrayList<HikeResponse>> getHikes(
            @Query("page") int page,
            @QueryMap Map<String, String> queryMap);

    @GET("wp-json/wp/v2/difficulties?")
    Call<List<Term>> getDifficulties(@Query("post") long id);

    /**
     * The embed parameter makes one response carry the hike together with its featured media and
     * terms.
     */
    @GET("wp-json/wp/v2/hikes/{id}/?_embed=wp:featuredmedia,wp:term")
    Call<HikeResponse> getHikeById(@Path("id") long id);

    @GET("wp-json/wp/v2/collections/?for_me=true&per_page=100")
    Call<List<HomeResponse>> getCollections();

    @GET
    Call<ArrayList<HikeResponse>> getHikesByUrl(@Url String url);

    @GET("wp-json/wp/v2/poi-types?per_page=100")
    Call<List<ChipFilter>> getPoiTypes();

    @GET
    Call<ArrayList<ActivityResponse>> getActivitiesByUrl(@Url String url);

    @GET("wp-json/wp/v2/user-categories")
    Call<List<CategoryResponse>> getUserCategories();

    /**
     * Pages count from 1; the diary data sources pass a page size of 20.
     */
    @GET("wp-json/cnt/v1/diary/items")
    Call<ArrayList<DiaryItem>> getDiaryItems(
            @Query("page") int page, @Query("per_page") int per_page);

    @POST("wp-json/cnt/v1/diary/items/")
    Call<FeedbackResponse> postFeedback(@Body List<Feedback> feedback);

    @PUT("wp-json/cnt/v1/diary/items/")
    Call<DiaryUpdateResponse> updateDiaryItems(@Body List<DiaryItem> diaryItems);

    /**
     * If-Modified-Since lets the server answer that nothing changed since the given date; Retrofit
     * omits the header when the value is null.
     */
    @GET("wp-json/cnt/v1/points-of-interest?per_page=1000")
    Call<ArrayList<PoiResponse>> getPointsOfInterest(
            @Query("page") int page, @Header("If-Modified-Since") String date);

    @POST("wp-json/cnt/v1/diary/items")
    Call<ResponseBody> submitCheckins(@Body List<CheckinBody> checkins);

    @POST("wp-json/cnt/v1/users/get-auth-url/")
    Call<AuthUrlResponse> requestAuthUrl(@Body HashMap<String, String> params);

    @FormUrlEncoded
    @POST("wp-json/ds-oauth/v2/token/")
    Call<OAuthResponse> loginWithPassword(
            @Field("grant_type") String grantType, @Field("username") String username, @Field("password") String password);

    /**
     * Same token route as the password login; TokenAuthenticator calls it with grant_type
     * refresh_token and skips its ds-oauth path when handling 401s.
     */
    @FormUrlEncoded
    @POST("wp-json/ds-oauth/v2/token/")
    Call<OAuthResponse> refreshAccessToken(
            @Field("grant_type") String grantType, @Field("refresh_token") String token);

    @FormUrlEncoded
    @POST("wp-json/cnt/v1/users/lost-password")
    Call<ResetResponse> requestPasswordReset(@Field("user_login") String username);

    @POST("wp-json/cnt/v1/logout")
    Call<LogoutResponse> logout();

    /**
     * POST adds and DELETE removes the bookmark on the same path; AddBookmarkCallback ignores the
     * raw body on success.
     */
    @POST("wp-json/cnt/v1/hikes/{id}/bookmark")
    Call<ResponseBody> addBookmark(@Path("id") long id);

    @DELETE("wp-json/cnt/v1/hikes/{id}/bookmark")
    Call<ResponseBody> deleteBookmark(@Path("id") long id);

    @GET("wp-json/cnt/v1/limits")
    Call<LimitsResponse> getLimits();

    @POST("wp-json/cnt/v1/users/register")
    Call<RegisterResponse> register(@Body Account account);
}
