// Stand-in for firebase-common-ktx (not served here): the Firebase receiver of the KTX extensions.
package com.google.firebase.ktx

object Firebase
