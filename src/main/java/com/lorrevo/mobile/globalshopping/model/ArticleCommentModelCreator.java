/*
 * Rebuilds ArticleCommentModel objects from a Parcel through their Parcel constructor, and
 * allocates typed arrays when a list of them is unparcelled.
 */
package com.lorrevo.mobile.globalshopping.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ArticleCommentModelCreator implements Parcelable.Creator<ArticleCommentModel> {

    @Override
    public ArticleCommentModel createFromParcel(Parcel source) {
        ArticleCommentModel object = new ArticleCommentModel(source);
        return object;
    }

    @Override
    public ArticleCommentModel[] newArray(int size) {
        // The array's elements start as null.
        return new ArticleCommentModel[size];
    }

}
