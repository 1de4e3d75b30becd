// Stand-in for the framework's marker of resources that are segmented by customer.
package com.me.dc.common.api.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CustomerSegmented {
    boolean requireCustomerID();
}
