package com.ixnevex.matrixnum.network;

import com.google.gson.annotations.SerializedName;
import com.ixnevex.community.bean.BaseResult;
import com.ixnevex.matrixnum.bean.BannerResp;
import com.ixnevex.matrixnum.bean.CityMatrixResp;
import com.ixnevex.matrixnum.bean.MatrixConfig;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.bean.MediaTabInfo;
import com.ixnevex.matrixnum.bean.MenuResp;
import com.ixnevex.matrixnum.bean.ShortListResp;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The media (matrix) module's requests. The paths were hidden with the module's Api class: each is
 * named after its method under fcmatrix/. Every answer is the envelope {code, msg, data}.
 */
public interface ApiService {

    @GET("fcmatrix/getSetting")
    Observable<MatrixConfig> getSetting();

    @GET("fcmatrix/getBannerList")
    Observable<BannerList> getBannerList();

    /** The classes of matrix accounts (head tabs when class_to_top is 1). */
    @GET("fcmatrix/gethot")
    Observable<HotClasses> gethot(@Query("type") int type);

    /** The accounts of one class. */
    @GET("fcmatrix/getFieldMatrix")
    Observable<FieldMatrix> getFieldMatrix(@Query("matrix_id") int matrixId, @Query("user_id") String userId,
                                           @Query("plate_type") String plateType, @Query("page") int page);

    @GET("fcmatrix/getTabList")
    Observable<MediaTabInfo> getTabList();

    /** attention 1: the hot accounts, 2: those the user follows. */
    @GET("fcmatrix/getHongxinMatrixs")
    Observable<MatrixAccounts> getHongxinMatrixs(@Query("user_id") String userId, @Query("attention") int attention,
                                                 @Query("plate_type") String plateType);

    @GET("fcmatrix/getPublishMenu")
    Observable<PublishMenu> getPublishMenu(@Query("user_id") String userId);

    @GET("fcmatrix/getAreaMatrix")
    Observable<CityMatrixResp> getAreaMatrix(@Query("city_id") int cityId);

    /** A non-empty msg tells why the account may not publish now. */
    @GET("fcmatrix/getMatrixStates")
    Observable<BaseResult> getMatrixStates(@Query("matrix_id") long matrixId);

    @GET("fcmatrix/getColumnPage")
    Observable<ColumnPage> getColumnPage(@Query("user_id") String userId);

    @GET("fcmatrix/regCommunity")
    Observable<Registration> regCommunity(@Query("user_id") String userId);

    /** Accounts whose name holds the keyword, page by page. */
    @GET("fcmatrix/searchMatrix")
    Observable<MatrixAccounts> searchMatrix(@Query("keyword") String keyword, @Query("page") int page);

    /** The content of the media home's tab of class code, page by page. */
    @GET("fcmatrix/getClassContent")
    Observable<ClassContent> getClassContent(@Query("code") String code, @Query("plate_type") String plateType,
                                             @Query("page") int page);

    class ClassContent extends BaseResult {
        public List<Item> data;

        /** One piece of content: a tap opens url as a web page. */
        public static class Item {
            public int id;
            public String title;
            public String thumbnail;
            public String url;
            public String matrix_name;
        }
    }

    class BannerList extends BaseResult {
        public List<BannerResp> data;
    }

    class HotClasses extends BaseResult {
        @SerializedName("data")
        public Content contentBean;

        public static class Content {
            @SerializedName("list")
            public List<Matrixlist> contentLists;
        }
    }

    class FieldMatrix extends BaseResult {
        @SerializedName("data")
        public Attent attent;

        public static class Attent {
            @SerializedName("list")
            public List<Matrixlist> matrixInfos;
        }
    }

    class MatrixAccounts extends BaseResult {
        @SerializedName("data")
        public List<Matrixlist> datas;
    }

    class PublishMenu extends BaseResult {
        @SerializedName("data")
        public MenuResp menuResp;
    }

    class ColumnPage extends BaseResult {
        @SerializedName("data")
        public ShortListResp shortListResp;
    }

    class Registration extends BaseResult {
        @SerializedName("data")
        public DataBean dataBean;

        public static class DataBean {
            @SerializedName("matrix_id")
            public String matrixId;
        }
    }
}
