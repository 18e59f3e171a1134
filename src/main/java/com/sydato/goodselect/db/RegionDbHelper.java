/*
 * Serves province, city and district rows from region.db, which is copied from assets.
 * copyDatabaseOnThread copies the file on an IO thread and skips the copy when the cached
 * region_version already reaches REGION_DB_VERSION. init must store a Context before any query,
 * because getSession opens the database with it on first use and keeps that one DaoSession. Every
 * query selects rows by parent_id.
 */
package com.sydato.goodselect.db;

import android.content.Context;
import android.text.TextUtils;

import com.sydato.goodselect.bean.region.DaoMaster;
import com.sydato.goodselect.bean.region.DaoSession;
import com.sydato.goodselect.bean.region.Region;
import com.sydato.goodselect.utils.cache.CacheFile;
import com.sydato.goodselect.utils.rxutil.RxListener;
import com.sydato.goodselect.utils.rxutil.RxUtil;
import com.sydato.utils.ACache;
import com.sydato.utils.FileUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/********************************************************************************
 * 省市区数据操作类
 ********************************************************************************/

public class RegionDbHelper {

    /**
     * Provinces are the rows whose parent_id equals this value.
     */
    private final static int CHINA_ID = 1;//默认中国id
    /**
     * Raising this makes devices whose cached version is lower copy the asset database once more.
     */
    private static final int REGION_DB_VERSION = 2;//省市区数据库版本

    public static final String DB_NAME = "region.db";//省市区数据库名
    private DaoSession daoSession;//region 数据操作对象
    private Context mContext;//上下文环境

    private RegionDbHelper() {
    }

    public static RegionDbHelper getInstance() {
        return SingleInstance.instance;
    }

    private static class SingleInstance {
        private static final RegionDbHelper instance = new RegionDbHelper();
    }

    /**
     * 保存上下文，供打开数据库时使用
     */
    public void init(Context context) {
        // Must run before the first query, since getSession opens the database with this context.
        this.mContext = context;
    }

    /**
     * 首次获取数据库时创建DaoSession实例。
     */
    private DaoSession getSession() {
        // Created on the first query and reused, so every later query shares one writable
        // database.
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(mContext, DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return daoSession;
    }

    /**
     * 获取省份列表
     */
    public ArrayList<Region> getProvinces() {
        DaoSession session = getSession();
        if (session == null) {
            return null;
        }
        // queryRaw appends this clause to a select of all region columns; with CHINA_ID 1 it
        // returns every row whose parent_id is 1.
        return (ArrayList<Region>) session.queryRaw(Region.class, "where parent_id = ? ", String.valueOf(CHINA_ID));
    }

    /**
     * 查询下级区域数据
     *
     * @param parentId 父级id
     */
    public ArrayList<Region> getDowns(long parentId) {
        DaoSession session = getSession();
        if (session == null) {
            return null;
        }
        // Runs the same query as getCitys: parentId 5 returns every region whose parent_id is 5,
        // at any level.
        return (ArrayList<Region>) session.queryRaw(Region.class, "where parent_id = ? ", String.valueOf(parentId));
    }

    /**
     * 获取城市列表
     * @param parentId 城市父级
     */
    public ArrayList<Region> getCitys(long parentId) {
        DaoSession session = getSession();
        if (session == null) {
            return null;
        }
        return (ArrayList<Region>) session.queryRaw(Region.class, "where parent_id = ? ", String.valueOf(parentId));
    }

    /**
     * 开一个线程拷贝数据库
     */
    public static void copyDatabaseOnThread(Context context) {
        // The data argument is unused by doInIOThread, and the copied File and any error reach
        // only the empty callbacks.
        RxUtil.execute(new CopyRunable(context, ""));
    }

    /**
     * 开启拷贝数据库
     *
     * @param context 上下文
     * @return 拷贝得到的文件
     */
    private static File copy2Databases(Context context) {
        ACache info = ACache.get(context, CacheFile.CACHE_FILE_NAME_APP_INFO);//缓存类
        String regionVersion = info.getAsString("region_version");//尝试从缓存拿出之前的版本数据
        //判断缓存是否为空
        int oldVersion = TextUtils.isEmpty(regionVersion) ? 0 : Integer.parseInt(regionVersion);//判断缓存的版本数据是否为空
        File region = context.getDatabasePath(DB_NAME);//获取数据库文件路径
        String path = "/data/data/" + context.getPackageName() + "/databases/";//默认数据库目录
        File file;//拷贝省市区数据库的文件
        if (region == null) {//没有拿到数据库路径，拷贝到默认目录
            file = FileUtils.copyAssetFileToSDCard(context, path, DB_NAME);//拷贝asset 里的数据库
            info.put("region_version", String.valueOf(REGION_DB_VERSION));//把当前版本号写入
        } else if (region.exists()) {//文件存在，进行版本匹对
            // Example: cache "2" keeps the existing file; cache "1" or none overwrites it from
            // assets and then writes "2".
            if (oldVersion >= REGION_DB_VERSION) {
                return region;//直接返回当前文件 不更新数据库
            } else {//进行拷贝
                // Copies into the directory that getDatabasePath resolved, replacing the existing
                // file.
                file = FileUtils.copyAssetFileToSDCard(context, region.getParentFile().getPath(), DB_NAME);//拷贝asset 里的数据库
                info.put("region_version", String.valueOf(REGION_DB_VERSION));//把当前版本号写入
            }
        } else {//文件不存在，进行拷贝
            file = FileUtils.copyAssetFileToSDCard(context, region.getParentFile().getPath(), DB_NAME);//拷贝asset 里的数据库
            info.put("region_version", String.valueOf(REGION_DB_VERSION));//把当前版本号写入
        }

        return file;
    }

    /**
     * 在IO线程拷贝数据库
     */
    private static class CopyRunable extends RxListener<String, File> {
        /**
         * A weak reference lets the context be collected before the copy runs; if it is gone,
         * nothing is copied and null is returned.
         */
        private WeakReference<Context> weakReference;
        public CopyRunable(Context context, String data) {
            super(data);
            weakReference = new WeakReference<>(context);
        }

        @Override
        public File doInIOThread(String s) {
            if (weakReference != null && weakReference.get() != null) {
                return copy2Databases(weakReference.get());
            }
            return null;
        }

        @Override
        public void doInUIThread(RxUtil.RxData<File> fileRxData) {
        }

        @Override
        public void onError(Throwable throwable) {
        }
    }

}
