/*
 * Declares the SDK's one Freeza database "rxsdk.db" and hands out data access objects for its
 * cached tables. The @Database annotation names the file, the schema version and the entity
 * classes. The instance is built once, through the nested holder object, the first time the
 * companion is initialised, using the context ActivityTracker holds at that moment. Each getter
 * wraps this same database in a newly created DAO, so callers share one database but never one DAO
 * object.
 */
package com.alrebex.cache.database

import com.alrebex.ActivityTracker
import com.alrebex.cache.database.dao.BannerDao
import com.alrebex.cache.database.dao.FlowIconDao
import com.alrebex.cache.database.dao.IcaDao
import com.alrebex.cache.database.dao.InteractiveDao
import com.alrebex.cache.database.dao.InterstitialDao
import com.alrebex.cache.database.dao.NativeDao
import com.alrebex.cache.database.dao.NativeIconDao
import com.alrebex.cache.database.dao.OWFlowIconDao
import com.alrebex.cache.database.dao.OWNativeDao
import com.alrebex.cache.database.dao.OWNativeIconDao
import com.alrebex.cache.database.dao.OWSettingDao
import com.alrebex.cache.database.dao.OfferResourceDao
import com.alrebex.cache.database.dao.RequestTimesDao
import com.alrebex.cache.database.dao.RewardVideoDao
import com.alrebex.cache.database.dao.SettingDao
import com.alrebex.cache.database.dao.SplashDao
import com.alrebex.cache.database.dao.TemplateDao
import com.alrebex.cache.database.entity.OWSetting
import com.alrebex.cache.database.entity.OfferBanner
import com.alrebex.cache.database.entity.OfferFlowIcon
import com.alrebex.cache.database.entity.OfferICA
import com.alrebex.cache.database.entity.OfferInteractive
import com.alrebex.cache.database.entity.OfferInterstitial
import com.alrebex.cache.database.entity.OfferNative
import com.alrebex.cache.database.entity.OfferNativeIcon
import com.alrebex.cache.database.entity.OfferOWFlowIcon
import com.alrebex.cache.database.entity.OfferOWNative
import com.alrebex.cache.database.entity.OfferOWNativeIcon
import com.alrebex.cache.database.entity.OfferResource
import com.alrebex.cache.database.entity.OfferRewardVideo
import com.alrebex.cache.database.entity.OfferSplash
import com.alrebex.cache.database.entity.RequestTimes
import com.alrebex.cache.database.entity.Setting
import com.alrebex.cache.database.entity.Template
import com.alrebex.rcommonlib.freeza.Database2
import com.alrebex.rcommonlib.freeza.Freeza
import com.alrebex.rcommonlib.freeza.annotation.Database

/**
 * The entity classes listed here are the ones the Freeza builder gets for this database; the DAOs
 * below read and write these classes.
 */
@Database(
    name = "rxsdk.db",
    version = 11,
    entities = [
        Setting::class,
        OWSetting::class,

        OfferRewardVideo::class,
        OfferBanner::class,
        OfferSplash::class,
        OfferICA::class,
        OfferInterstitial::class,
        OfferNative::class,

        OfferFlowIcon::class,
        OfferNativeIcon::class,
        Template::class,

        RequestTimes::class,
        OfferResource::class,

        OfferInteractive::class,

        OfferOWNative::class,
        OfferOWFlowIcon::class,
        OfferOWNativeIcon::class
    ]
)
class AppDatabase: Database2() {
    companion object {
        /**
         * Reading DatabaseHolder.database here makes the holder object initialise and run the
         * build. JVM class initialisation ensures this happens once, on one thread.
         */
        private val instance = DatabaseHolder.database

        /**
         * Returns the same object on every call. If the build throws during initialisation, the
         * class fails to initialise, and later accesses fail as well.
         */
        fun getInstance(): AppDatabase {
            return instance
        }
    }

    /**
     * A nested object, so the build is deferred until its field is first read, which happens from
     * the companion's initialiser.
     */
    private object DatabaseHolder {
        /**
         * ActivityTracker must already hold a context when this first runs.
         */
        val database = Freeza.DatabaseBuilder(ActivityTracker.getInstance().getContext()).build(
            AppDatabase::class.java)
    }


    /**
     * A new BannerDao is created on each call, with nothing cached; any two of them work on the
     * same database.
     */
    fun getBannerDao(): BannerDao {
        return BannerDao(this)
    }

    fun getInteractiveDao(): InteractiveDao {
        return InteractiveDao(this)
    }

    fun getFlowIconDao(): FlowIconDao {
        return FlowIconDao(this)
    }

    fun getIcaDao(): IcaDao {
        return IcaDao(this)
    }

    fun getInterstitialDao(): InterstitialDao {
        return InterstitialDao(this)
    }

    fun getNativeDao(): NativeDao {
        return NativeDao(this)
    }

    fun getNativeIconDao(): NativeIconDao {
        return NativeIconDao(this)
    }

    fun getOWFlowIconDao(): OWFlowIconDao {
        return OWFlowIconDao(this)
    }

    fun getOWNativeDao(): OWNativeDao {
        return OWNativeDao(this)
    }

    fun getOWNativeIconDao(): OWNativeIconDao {
        return OWNativeIconDao(this)
    }

    fun getOWSettingDao(): OWSettingDao {
        return OWSettingDao(this)
    }

    fun getOfferResourceDao(): OfferResourceDao {
        return OfferResourceDao(this)
    }

    fun getRequestTimesDao(): RequestTimesDao {
        return RequestTimesDao(this)
    }

    fun getRewardVideoDao(): RewardVideoDao {
        return RewardVideoDao(this)
    }

    fun getSettingDao(): SettingDao {
        return SettingDao(this)
    }

    fun getSplashDao(): SplashDao {
        return SplashDao(this)
    }

    fun getTemplateDao(): TemplateDao {
        return TemplateDao(this)
    }

}
