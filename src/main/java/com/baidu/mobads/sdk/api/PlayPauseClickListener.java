/*
 * Toggles playback when the play/pause control is clicked, recording the user's choice in
 * mPlayStatusByUser. Pausing acts directly on the video view, while resuming goes through the
 * VideoViewManager singleton. The codes written here are 2 for a user pause and 1 for a user play,
 * and AutoPlayTask tests them: 2 blocks autoplay, and any nonzero value blocks its automatic
 * pause.
 */
package com.baidu.mobads.sdk.api;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
    /**
     * Base64-encoded image data, turned into a bitmap by CpuVideoView.string2bitmap and shown on
     * mPlayImg when the user pauses.
     */
    private static final String IMAGE_PLAY_BASE64 = "iVBORw0KGgoAAAANSUhEUgAAAEYAAABGCAYAAABxLuKEAAAABGdBTUEAALGPC/xhBQAAADhlWElmTU0AKgAAAAgAAYdpAAQAAAABAAAAGgAAAAAAAqACAAQAAAABAAAARqADAAQAAAABAAAARgAAAABN7SIiAAAJbElEQVR4Ae1ca0xURxQGhMhDRQo+UFETfJZWsWqtL8RURGMlUaiPHyRCxAoChShBjT98ECtVUxEl2lof8QcgatTWKFYDtoKxFQULjS9CFQGt8lDeAaHft5lLYN1drrB3XVgmmZ29987MOee7Z+beOXPONTczUGpubjYHKTfkychjRXZFaY/cV2QUZpUiv0aZj/xA5CyUeebm5s0oFU9kVrEEMCi0L/J85LnV1dWNJSUlD54/f/4sPz//WU5OTnFhYWE1cu3jx49rycioUaNsXFxcmO0mTpw4xNXVddjgwYOHOTs7j7Wzs7NElTTkK8hnABLBUyTpHRihGQvA7Sr8X/j06dOcv5BOnjyZc+HChVedkcLHx8fJ399/4tSpUz8fPnz4BABzCf0dR76sb03SGzAAwQIMLkPeXFFRYXPjxo3LW7Zs+QNaUY1zek/QJruYmJjZs2bNWtC/f39q207kUwCoSR/E9AIMQPEGM3GvXr1qTEpKSg4LC7ujD+bk9hEfH//ZihUrljs5OXGofQtwUuW21VavU8AAkGHo+AfMHTOOHTt2yNCAqAtFgAICAtZiLsrEtUgA9Ey9jtzjDgMDUHyRD9+8efPy0qVLU168eNEol6iS9QYNGmR59uzZr6dPn74AwHyDfKYj9DgvvFcCGL2RD0BL4qOjo3fMnDkz0VhAoSDkhTyRN/JIXsnzewmJyu+lMSDQH20uPHnyxGLRokX78vLyVI/Y9yVqqPpubm42Fy9ejBgxYgQnZB9oT4Vc2rKBASjO6DQ1Ozs7f8qUKUfevn0rl8YHrderVy+z27dvr3Z3d+fLpDfAKZHDkKyhJEDJSE9Pz5o0aVKXAYUA8AaSZ/KOwwwhS7vYtKsxYvj8zo7nzp17ut0ejbhCWlqan6enJ5ckHu0NK53AABROWr9h+JQSdSOWWTZrd+/e5bByRAMvgFOvrWF7Q2kvJ1rOKdo66GrnKQtlAt97dfGuFRhoiy8ed0v59OkqE60uQaVrlIUyUTbKKJ1XLzUCgwbDkA9v27Yt1tgfyeoCyTmmTJSNMlJWTW00zjGofDozM7OOL0qaGnWXcxkZGStnzJhhjbnGT12md4ABKN5Qs6Owg4QY0xutOuP6OObyAXahBKytAgFOm4Vnm6EEUHgcxwVhdweFwFJGykqZhew8rUptNAYXV8B0sGXAgAHRUgVTKF++fBkLk0UMtCZJkrdFYwAKQdpMe4p00VRKIfNmgYFK7BaNwcmFsLztd3BwiDAVQFrLWV5evg+WwHBoDc2lZi0ag/+raI5sXdmU/gvZV0kyqzQG2mKPXIjX/tVK2WglgsZa0oaM5cIRaIwL8mtJY3xpzTdVUHizKDswuIe/qrdhCRhvbnEY6m7u2LHj46ioqFG0lRhTAgR/gh9v8mQhZmJP7vsYgkncmSBsq3yPtA+bb7sCAwOHGoKuHBoCA09iYo6fT/Cmm9qnT581chp3tg4WcactLCys6+vry3v37u3Q1NTUgOVH0uLFi0/jqfjBzYJVVVU/4k3Ym0NpMrdNOyuw3PYEhXWxRgm+f//+FRxbYdPMH6aAOGjSGLn9KFVPYDGZwIzFXnKhUoS09Xvnzp2q8ePH74+Njd0EjS3q16/fSMw9ezDU1owePVoFnra2Sp7nvjr6H6sCBgupIiWJ6ep748aNf48ZMyYUBusUDOvmCRMm+ACchIMHD07R1U6pa3Q2QN8qYFzBSLFShOT0W1xc3ICN+hORkZERZWVlD21sbAaGhIRshQdElIeHBz0mDJYEFq7UGHu6YhiMsg5CcXFxBXD/2HD16tWfMEnXwfQxB/8PpaSkfKmjmV4vCSzsCUxf+qfotfdOdFZTU9Pk5eV1Hpv0IZgIs6ysrPr6+flFQqtiUA7sRNeymgos+vJxXY8l97LS0lKD7D2D3q/kEK/dX8nhNDk52XPJkiVBAMi+rq6uDHPQmkePHtXJaduROo6OjpYwvZyixhh1Wr58eXpwcHA0hlaNtbX1R/Bm4I6i4on+JJV074LGVCpOrQMEEhMTPX19fYOwfLCFxpTC4ka/PMUSsUDnldSYSvq8KUapgx1zPikqKtqGuWYDhxHMkNlwM4tSchiRVYFFJTXmNR0BO8i/3pvZ2tpanD9/fjG2g/2hJdYNDQ2V8N07AqCu6Z2Yhg4FFiqzQz69IzXUMfip8PDwkXgq7Jk3bx6HjnVBQcF1/F9rKFAosMAinxrzAO8LH3SFO2TIEKtz586txPapL55WvWpra//DXJKwbt2624a+O3SfJSYqYOBH+4WhGZDo7dq169NQJKxoeXOa7t279ws05ITSc4lEX72kTzHOXSMwWXAu3qleQeljmhJhnQ8cN27cfNAyf/Pmzb+7d+/eDxfVh0rT1tU/Ha1xPYvA5OFuWdK5uLMOyroIStcaGxurLS0t7W7dunXI2OwxxIBYEBMLjGn65qfR41piXskyNzeX7u5mBAUbXblBQUGhs2fPTjYGI5XAII2YEB2mK1jdBqBU/JGInYift2/fngni5lu3bv2HbhnGkuiKD16Okp+e7RNxVzRun+DmvUa+RN98Uc/kCspODIgFhW+9iDzOgAWTQ0QILGQ/LsnfGpjLjOKgP7500VRKyiwiWFq2qFs29QkCbCU9biBCG1prDE+dYmiLKWkNZRXhPKcEJqqijcbwDLSmx9UMOKhrDE2OqXj7u8nQFhV03fiHMkJWvlO18b+jyO8AI3CIYLwPN967Ky6UjTJCvkhNMr4zlKRKGFJ0gI6fNm1aeHfz9WW4DtZq+6EtYdAWjYFeWoEhQADnAPaU3WGj+M6YXt2lm9eRkq4n2G3chBimbIASqq0PbUNJqr+eQVCM95FOdPWSsojArvW6ZNEJDBBldIYPg6AY0qKro65wjTKIgC5Gu1E2rUnnUJJaYUg54z8Dua531ZglEas0B3LMBCglkmzaSlnAsLEApyf0Tx1JgbIHg6A4eXFmV69jbMfkkbyKwC1GtbWrKZIMOucYqZJUomNGoXpxRufjzpjfc8gbeSSv5FnwLonSbil7KKn3xPcc5J6AdHVgcAf4mRJ3xvtAXROMYeFJHsiLiEFyJ4/qfMs97rDGtCYAzaFvbM9HL1qDIv0HOJyvej6TIgGiXgIgaiEXZ6vwv+fDOuoA8RjASJ9i4lDzxKJU+hRTIeaCIjoC0ueN7l06PsU0FNumLq0+xZSOvmgm6FqfYgLDGpPQpC7z8a7/AfNpnW8ub0/wAAAAAElFTkSuQmCC";

    /**
     * The view whose fields this listener reads and changes; the helper tasks share the same
     * fields.
     */
    CpuVideoView cpuVideoView;
    PlayPauseClickListener(CpuVideoView cpuVideoView) {
        this.cpuVideoView = cpuVideoView;
    }

    @Override
    public void onClick(View v) {
        // The branch follows the live player state, not mPlayStatusByUser, so a click toggles
        // relative to what the player is really doing.
        if (cpuVideoView.mVideoView.isPlaying()) {
            // The icon is decoded from the string again on every pause click rather than cached.
            cpuVideoView.mPlayImg.setImageBitmap(cpuVideoView.string2bitmap(IMAGE_PLAY_BASE64));
            cpuVideoView.mVideoView.pause();
            // Set after pausing so AutoPlayTask, which skips autoplay while the value is 2, does
            // not restart the video on its next 200 ms tick.
            cpuVideoView.mPlayStatusByUser = 2;
        } else {
            // Marked before the handoff so the manager and AutoPlayTask already see a
            // user-requested play; being nonzero, it also stops AutoPlayTask's automatic pause.
            cpuVideoView.mPlayStatusByUser = 1;
            // Starting is delegated to the manager, the same call AutoPlayTask uses for autoplay.
            VideoViewManager.getInstance().manageItem(cpuVideoView);
        }
    }
}
