/*
 * Loads and prepares the entry at currentPlayIndex by its id.
 */
package com.zalveren.kpssdk.audio.media

internal fun AudiMediaLibraryService.playCurrentAudio() {
    audioContentList[currentPlayIndex].run {
        getAudioContentAndPrepare(this.id)
    }
}
