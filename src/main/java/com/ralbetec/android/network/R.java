package com.ralbetec.android.network;

public final class R {
  private R() {}

  public static final class string {
    public static final int app_name = 0x7f0f004d;

    public static final int bb_app_language = 0x7f0f0059;

    public static final int business_product_id = 0x7f0f0075;

    public static final int business_secret_key = 0x7f0f0076;

    public static final int business_xxtea_key = 0x7f0f0077;

    public static final int ch_code = 0x7f0f007a;

    public static final int ch_id = 0x7f0f007b;

    public static final int project_id = 0x7f0f0166;

    public static final int token_type = 0x7f0f01c1;

    private string() {}
  }

  public static final class xml {
    public static final int network_security_config = 0x7f120006;

    private xml() {}
  }
}
