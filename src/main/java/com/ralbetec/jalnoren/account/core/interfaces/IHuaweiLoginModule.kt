package com.ralbetec.jalnoren.account.core.interfaces

/** The "huaweiLogin" module. */
interface IHuaweiLoginModule : IThirdAccountModule
