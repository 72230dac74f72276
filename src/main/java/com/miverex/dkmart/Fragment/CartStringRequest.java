package com.miverex.dkmart.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Request whose form body carries only the search screen's member key.
 */
class CartStringRequest extends c.a.b.w.l {
    final SearchProductFragment owner;

    CartStringRequest(SearchProductFragment searchProductFragment, int i, String str, c.a.b.p.b_2 responseListener, c.a.b.p.a_2 errorListener) {
        super(i, str, responseListener, errorListener);
        this.owner = searchProductFragment;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("m_key", this.owner.memberKey);
        return paramsMap;
    }
}
