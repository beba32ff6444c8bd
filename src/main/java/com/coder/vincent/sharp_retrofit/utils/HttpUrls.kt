package com.coder.vincent.sharp_retrofit.utils

import okhttp3.HttpUrl

// Written for this project from BaseUrlInterceptor's call.

/** The encoded path segments joined by "/", without a leading slash. */
fun HttpUrl.jointEncodedPath(): String = encodedPathSegments.joinToString("/")
