package app.view.document;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Loads a raw text resource ID to read the document HTML source.
 * See {@link DocumentLoadTask} for more details.
 */
class RawResourceLoadTask extends DocumentLoadTask<Integer> {

    RawResourceLoadTask(DocumentView view) {
        super(view);
    }

    @Override
    String readSource(Integer source) {
        if (source == null) {
            // A null id yields an empty document rather than an exception.
            return "";
        }

        int resourceId = source;
        StringBuilder builder = new StringBuilder();
        InputStream is = getAppContext().getResources().openRawResource(resourceId);
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
        String line;

        try {
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators, so each line gets its break back.
                builder.append(line).append('\n');
            }
        }
        catch (IOException ignored) {
            // A read error yields an empty document. The finally block still closes the reader.
            return "";
        }
        finally {
            try {
                reader.close();
            }
            catch (IOException ignored) {
            }
        }

        return builder.toString();
    }
}
