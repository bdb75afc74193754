package com.ixtadex.aicn.chatservice;
public class ChatFragment extends androidx.fragment.app.Fragment {}
