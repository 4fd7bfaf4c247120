/*
 * Reuses LoginResponse.Data, so a registration answer has the same fields as a login, tokens
 * included.
 */
package com.brinofen.dapi.server.response;

/**
 * Answer of api/user/register: the new user.
 */
public class RegisterResponse extends BaseResponse {

    private LoginResponse.Data data;

    public LoginResponse.Data getData() {
        return data;
    }

    public void setData(LoginResponse.Data data) {
        this.data = data;
    }
}
