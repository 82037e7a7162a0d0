// Stand-in for Firebase's app handle (no Firebase service is reached).
package com.google.firebase;

/**
 * Lacks the real class's getInstance.
 */
public class FirebaseApp {
}
