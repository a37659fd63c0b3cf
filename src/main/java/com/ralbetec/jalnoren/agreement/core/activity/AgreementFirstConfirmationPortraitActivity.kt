/*
 * Unchanged subclass, launched by start for portrait-oriented beans.
 */
package com.ralbetec.jalnoren.agreement.core.activity

class AgreementFirstConfirmationPortraitActivity : AgreementFirstConfirmationActivity()
