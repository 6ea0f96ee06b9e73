package com.alrebex.cache.database.entity

import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity
import com.alrebex.rcommonlib.freeza.annotation.PrimaryKey

/**
 * Settings of one ad unit (or of an ad type's default, under a "def_..." unit id), from the
 * init response. Times are in seconds.
 */
@Entity(tableName = "rx_setting")
class Setting {
    @PrimaryKey @ColumnInfo(name = "unit_id") var unitId: String = ""
    @ColumnInfo(name = "ad_cache_time") var adCacheTime: Long = 0
    @ColumnInfo(name = "close_button_delay_time") var closeButtonDelayTime: Int = 0
    @ColumnInfo(name = "close_button_pos") var closeButtonPos: Int = 0
    @ColumnInfo(name = "ar_enable") var arEnable: Int = -1
    @ColumnInfo(name = "shack_enable") var shackEnable: Int = -1
    @ColumnInfo(name = "shack_hint") var shackHint: String = ""
    @ColumnInfo(name = "close2_interactive") var close2Interactive: Int = 0
    @ColumnInfo(name = "position_x") var positionX: Int = 0
    @ColumnInfo(name = "position_y") var positionY: Int = 0
    @ColumnInfo(name = "drag_enable") var dragEnable: Int = 0
    @ColumnInfo(name = "half_hidden") var halfHidden: Int = -1
    @ColumnInfo(name = "re_show_time") var reShowTime: Int = 10
}
