package app.hikes;

import hike.TermItem;

import ca.c0_2;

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

/**
 * Endpoints of the trekking WordPress REST backend; every method returns a call object the caller
 * enqueues or executes itself.
 */
public interface TrekkingApi {

    /**
     * per_page=100 fetches the whole taxonomy in one page, so more than 100 terms would be cut off
     * without paging.
     */
    @pb.f_2("wp-json/wp/v2/areas?per_page=100")
    nb.b_2<List<TermItem>> getAreas();

    @pb.f_2("wp-json/wp/v2/difficulties?per_page=100")
    nb.b_2<List<TermItem>> getDifficultyTerms();

    /**
     * The page parameter is 1-based; queryMap adds filters such as bookmarked=true on top of the
     * fixed embed options.
     */
    @pb.f_2("wp-json/wp/v2/hikes?_embed=wp:featuredmedia,wp:term&context=embed")
    nb.b_2<ArrayList<HikeResponse>> getHikes(
            @pb.t_2("page") int page,
            @pb.u_2 Map<String, String> queryMap);

    @pb.f_2("wp-json/wp/v2/difficulties?")
    nb.b_2<List<Term>> getDifficulties(@pb.t_2("post") long id);

    @pb.f_2("wp-json/wp/v2/hikes/{id}/?_embed=wp:featuredmedia,wp:term")
    nb.b_2<HikeResponse> getHikeById(@pb.s_2("id") long id);

    @pb.f_2("wp-json/wp/v2/collections/?for_me=true&per_page=100")
    nb.b_2<List<HomeResponse>> getCollections();

    /**
     * The full URL is passed in, so the base URL and fixed query string are not applied here.
     */
    @pb.f_2
    nb.b_2<ArrayList<HikeResponse>> getHikesByUrl(@pb.y_2 String url);

    @pb.f_2("wp-json/wp/v2/poi-types?per_page=100")
    nb.b_2<List<TermItem>> getPoiTypes();

    @pb.f_2
    nb.b_2<ArrayList<ActivityResponse>> getActivitiesByUrl(@pb.y_2 String url);

    @pb.f_2("wp-json/wp/v2/user-categories")
    nb.b_2<List<CategoryResponse>> getUserCategories();

    @pb.f_2("wp-json/cnt/v1/diary/items")
    nb.b_2<ArrayList<DiaryItem>> getDiaryItems(
            @pb.t_2("page") int page, @pb.t_2("per_page") int per_page);

    @pb.o_2("wp-json/cnt/v1/diary/items/")
    nb.b_2<FeedbackResponse> postFeedback(@pb.a_2 List<Feedback> feedback);

    @pb.p_2("wp-json/cnt/v1/diary/items/")
    nb.b_2<DiaryUpdateResponse> updateDiaryItems(@pb.a_2 List<DiaryItem> diaryItems);

    /**
     * If-Modified-Since lets the server skip unchanged points of interest; per_page=1000 keeps the
     * page count low.
     */
    @pb.f_2("wp-json/cnt/v1/points-of-interest?per_page=1000")
    nb.b_2<ArrayList<PoiResponse>> getPointsOfInterest(
            @pb.t_2("page") int page, @pb.i_2("If-Modified-Since") String date);

    /**
     * Same path as postFeedback, with a different body type and raw response body.
     */
    @pb.o_2("wp-json/cnt/v1/diary/items")
    nb.b_2<c0_2> submitCheckins(@pb.a_2 List<CheckinBody> journeyPoint);

    @pb.o_2("wp-json/cnt/v1/users/get-auth-url/")
    nb.b_2<AuthUrlResponse> requestAuthUrl(@pb.a_2 HashMap<String, String> params);

    /**
     * Form-encoded token request; grantType selects password login here and refresh_token in
     * refreshAccessToken.
     */
    @pb.e_2
    @pb.o_2("wp-json/ds-oauth/v2/token/")
    nb.b_2<OAuthResponse> loginWithPassword(
            @pb.c_2("grant_type") String grantType, @pb.c_2("username") String username, @pb.c_2("password") String password);

    @pb.e_2
    @pb.o_2("wp-json/ds-oauth/v2/token/")
    nb.b_2<OAuthResponse> refreshAccessToken(
            @pb.c_2("grant_type") String grantType, @pb.c_2("refresh_token") String token);

    @pb.e_2
    @pb.o_2("wp-json/cnt/v1/users/lost-password")
    nb.b_2<ResetResponse> requestPasswordReset(@pb.c_2("user_login") String username);

    @pb.o_2("wp-json/cnt/v1/logout")
    nb.b_2<LogoutResponse> logout();

    @pb.o_2("wp-json/cnt/v1/hikes/{id}/bookmark")
    nb.b_2<c0_2> addBookmark(@pb.s_2("id") long id);

    /**
     * Same path as addBookmark; only the HTTP method differs.
     */
    @pb.b_2("wp-json/cnt/v1/hikes/{id}/bookmark")
    nb.b_2<c0_2> deleteBookmark(@pb.s_2("id") long id);

    @pb.f_2("wp-json/cnt/v1/limits")
    nb.b_2<LimitsResponse> getLimits();

    @pb.o_2("wp-json/cnt/v1/users/register")
    nb.b_2<RegisterResponse> register(@pb.a_2 Account account);
}
