/*
 * Loads one page of visitors, 50 per request, and publishes it into the view model's visitors
 * list. A refresh replaces the list, while any other load merges new entries by sn. Failures go to
 * showFailureDefault and are stored in error.
 */
package app.minetia

import app.chat.session.scopedRetryCoroutine
import app.util.addAllDistinctBy
import app.util.showFailureDefault

internal suspend fun MineTiaViewModel.doRealLoad(refresh:Boolean) {
    val result =scopedRetryCoroutine{
        // The retry wrapper's argument is sent as sid, and the requested page is page plus one, so
        // a page of 0 fetches page 1.
        MineTiaApi.getApi().fetchVisitors(it,page+1,50)
    }
    result.forSuccess {
        error.value=null
        if(refresh){
            visitors.postValue(it.list)
        }else {

            val visitors = visitors.value?.toMutableList() ?: mutableListOf()
            visitors.addAllDistinctBy(it.list?:listOf()) {
                it.sn
            }
            this.visitors.postValue(visitors.toList())

        }
        if((it.list?.size ?: 0) == it.total){
            page = it.nextPage
        }

    }
    result.forError{
        it.showFailureDefault()
        error.value=it
    }

}
