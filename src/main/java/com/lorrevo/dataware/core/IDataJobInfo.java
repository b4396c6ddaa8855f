/*
 * Gives single and batch jobs a common type, so that either can travel in the job-info Parcelable
 * extra.
 */
package com.lorrevo.dataware.core;

import android.os.Parcelable;

public interface IDataJobInfo extends Parcelable {
    Class getClazz();
    boolean getSync();
    String getTag();
}
