/*
 * Binds Base as the parsed bean for the edit form; the screen argument is dropped.
 */
package com.garmeren.coonnet.activity.insurance;

import android.app.Activity;

import com.garmeren.coonnet.bean.Base;

class UpdatePeopleSubmitCallback extends PeopleSubmitCallback<Base> {
    UpdatePeopleSubmitCallback(UpdatePeopleActivity screen, Activity activity) {
        super(activity);
    }
}
