/*
 * Declares an empty interface with no methods in the Retrofit package.
 */
package com.syvara.RetrofitClass;

public interface ApiInterface {
}
