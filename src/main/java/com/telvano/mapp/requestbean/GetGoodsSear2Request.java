/*
 * Mutable holder of typeno and baseVersion on BaseRequest; typeno starts empty and both have plain
 * accessors.
 */
package com.telvano.mapp.requestbean;

import com.telvano.mapp.base.BaseApplication;

public class GetGoodsSear2Request extends BaseRequest {
    private String typeno = "";
    /**
     * Read from BaseApplication when the instance is created, unlike GetGoodsSearRequest, which
     * has only typeno.
     */
    private String baseVersion = BaseApplication.getBaseVersion();

    public GetGoodsSear2Request() {
    }

    public String getTypeno() { return typeno; }
    public void setTypeno(String typeno) { this.typeno = typeno; }
    public String getBaseVersion() { return baseVersion; }
    public void setBaseVersion(String baseVersion) { this.baseVersion = baseVersion; }
}
