package com.alrebex.ow.core.manager.exposure

import com.alrebex.ow.core.manager.ExposureTracker

/** The exposure callbacks of a list item (ExposureTracker's listener under the name My Apps uses). */
interface OnItemExposureListener2<T> : ExposureTracker.ExposureListener2<T>
