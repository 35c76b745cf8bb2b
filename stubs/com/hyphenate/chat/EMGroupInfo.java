package com.hyphenate.chat;

/** Stand-in for the chat SDK's entry in the list of public groups (the app reads nothing of it). */
public class EMGroupInfo {
}
