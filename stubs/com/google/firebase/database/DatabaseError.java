// Stand-in for the Firebase Realtime Database client, which no registry here serves: the error
// type of its listeners. The in-memory tree (see FirebaseDatabase) never fails.
package com.google.firebase.database;

public class DatabaseError {
}
