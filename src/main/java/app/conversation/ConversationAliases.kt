package app.conversation

/** The conversation page under the name the route table gives it ("session2A"). */
typealias ConversationPage2 = ConversationPageFragment
