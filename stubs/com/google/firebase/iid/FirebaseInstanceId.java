// Stand-in for Firebase's instance id (no Firebase service is reached).
package com.google.firebase.iid;

/**
 * Lacks the real class's getInstance.
 */
public class FirebaseInstanceId {
}
