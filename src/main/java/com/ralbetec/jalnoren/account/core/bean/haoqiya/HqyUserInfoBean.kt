package com.ralbetec.jalnoren.account.core.bean.haoqiya

import androidx.annotation.Keep

/** User part of a Haoqiya login reply (no field is read in this app). */
@Keep
class HqyUserInfoBean
