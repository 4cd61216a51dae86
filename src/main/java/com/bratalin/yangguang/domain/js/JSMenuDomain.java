/*
 * Serializable JavaScript menu message with rel and callback plus a list of DataDomain entries,
 * each carrying its own data, rel and callback strings.
 */
package com.bratalin.yangguang.domain.js;

import java.io.Serializable;
import java.util.List;

public class JSMenuDomain implements Serializable {
    private static final long serialVersionUID = 1L;
    // 行为
    public String rel;
    public String callback; // js回调

    public List<DataDomain> data;

    /**
     * DataDomain is a non-static inner class, so creating one needs an enclosing JSMenuDomain
     * instance.
     */
    public class DataDomain implements Serializable {
        public String data;
        public String rel;
        public String callback;
    }
}
