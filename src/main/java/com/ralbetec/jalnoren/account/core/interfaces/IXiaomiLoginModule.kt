package com.ralbetec.jalnoren.account.core.interfaces

/** The "xiaomiLogin" module. */
interface IXiaomiLoginModule : IThirdAccountModule
