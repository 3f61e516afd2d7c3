/*
 * Paging parameters for a FAQ list request, defaulting to page 1 with 100 rows. getAES encrypts
 * url, rows and page into a hex string.
 */
package com.brirolor.hf.function.setting.param;

import com.ys.module.encrypt.AESUtils;
import com.ys.module.utils.StringUtils;
import com.yscoco.net.param.base.BaseParam;

/**
 * 根据类型和页数获取常见问题列表
 */
public class QueryFaqParam extends BaseParam {
    public int rows = 100;//每页记录数
    public int page = 1;//页数

    @Override
    public String getAES() {
        // The int fields go through the same nullTanst helper used for strings elsewhere.
        return AESUtils.parseByte2HexStr(AESUtils.encrypt(AESUtils.encryptFirsth(url,
                "rows="+StringUtils.nullTanst(rows),
                "page="+StringUtils.nullTanst(page)
        )));
    }
}
