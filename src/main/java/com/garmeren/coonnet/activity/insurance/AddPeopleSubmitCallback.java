/*
 * Binds Base as the parsed bean for the add form; the screen argument is not stored.
 */
package com.garmeren.coonnet.activity.insurance;

import android.app.Activity;

import com.garmeren.coonnet.bean.Base;

class AddPeopleSubmitCallback extends PeopleSubmitCallback<Base> {
    AddPeopleSubmitCallback(AddPeopleActivity screen, Activity activity) {
        super(activity);
    }
}
