/*
 * A credential provider that turns a stored OssTokenInfo into the federation token the OSS client
 * signs requests with.
 */
package com.evmera.account.controller.Oss;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.evmera.account.bean.OssTokenInfo;

public class STSGetter extends OSSFederationCredentialProvider {

    private final OssTokenInfo tokenInfo;

    public STSGetter(OssTokenInfo tokenInfo) {
        super();
        this.tokenInfo = tokenInfo;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        String ak = tokenInfo.getAccessKeyId();
        String sk = tokenInfo.getAccessKeySecret();
        String token = tokenInfo.getSecurityToken();
        String expiration = tokenInfo.getExpiration();
        return new OSSFederationToken(ak, sk, token, expiration);
    }
}
