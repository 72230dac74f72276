/*
 * Builds a Volley string request for the profile update. Volley calls getParams when it builds the
 * body, so name, email and encodedImage are read from the owner at send time, not when the request
 * is made.
 */
package com.miverex.dkmart.Fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ProfileUpdateRequest extends StringRequest {
    final ProfileUpdatedActionBottom owner;

    @Override
    protected Map<String, String> getParams() {
        Map params = new HashMap();

        params.put("m_key", owner.memberKey);

        // Name and surname are joined with one space, so "A" and "B" become "A B".
        params.put("user_name",owner.nameInput.getText().toString()+" "+ owner.surnameInput.getText().toString());

        params.put("user_email", owner.emailInput.getText().toString());

        params.put("user_image",owner.encodedImage);

        return params;
    }

    ProfileUpdateRequest(ProfileUpdatedActionBottom owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method,url,listener,errorListener);
        this.owner = owner;
    }
}
