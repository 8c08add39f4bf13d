/*
 * Shows stickers read from an asset folder chosen by tipo. The item list only sets the row count;
 * the image for a row is the file at the same index in that folder's asset listing. Folders 0 to 9
 * are fixed, and 10 to 14 come from the comma-separated clips preference. Each bind decodes the
 * file into a Bitmap, hides the caption and sets a click that plays a star burst and passes that
 * Bitmap to MainActivity.addStickerView.
 */
package com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.MainActivity;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.R;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.model.ItemSticker;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.utils.Preferences;
import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.ScaleModifier;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public class StickersAdapter extends RecyclerView.Adapter<StickersAdapter.AnimeViewHolder> {
	private List<ItemSticker> items ;
	/**
	 * Folder selector fixed at construction; the switch in onBindViewHolder maps it to an asset
	 * path.
	 */
	private int tipo = 0;
	public static class AnimeViewHolder extends RecyclerView.ViewHolder{
		public TextView nombre;
		public ImageView imagen;
		public Typeface typeface;
		private Preferences preferences;


		private AnimeViewHolder(View itemView) {
			super(itemView);
			typeface = Typeface.createFromAsset(itemView.getContext().getAssets(),"fonts/rifficfree.ttf");
			imagen = itemView.findViewById(R.id.imagen);
			nombre = itemView.findViewById(R.id.nombre);
			preferences = Preferences.getInstance(itemView.getContext(), "musicprefs");

		}
	}
	public StickersAdapter(List<ItemSticker> items, int tipo){
		this.items = items;
		this.tipo = tipo;
	}
	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public AnimeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_msk, viewGroup,false);
		return new AnimeViewHolder(v);
	}

	@Override
	public void onBindViewHolder(final AnimeViewHolder animeViewHolder, final int position) {
        try {
            Arrays.asList(animeViewHolder.imagen.getContext().getAssets().list("stickers/unicorn"));
            } catch (IOException e) {
            e.printStackTrace();
        }
		// Extra folder names are stored as one comma-separated string; for clips "a,b", tipo 10
		// reads stickers/a and tipo 11 reads stickers/b.
		String clips = animeViewHolder.preferences.getStringData("clips");
        String [] extras = clips.split(",");
        String ruta = "";
		// A tipo without a case leaves ruta empty, so the listing below is taken from the asset
		// root.
		switch (tipo){
			case 0: ruta="stickers/unicorn";break;
			case 1: ruta="stickers/cabeceras";break;
			case 2: ruta="stickers/pelo";break;
			case 3: ruta="stickers/ojos";break;
			case 4: ruta="stickers/boca";break;
			case 5: ruta="stickers/coronas";break;
			case 6: ruta="stickers/cuernos";break;
            case 7: ruta="stickers/objetosb";break;
            case 8: ruta="stickers/objetosa";break;
            case 9: ruta="stickers/adornos";break;
            case 10: ruta="stickers/"+extras[0];break;
            case 11: ruta="stickers/"+extras[1];break;
            case 12: ruta="stickers/"+extras[2];break;
            case 13: ruta="stickers/"+extras[3];break;
            case 14: ruta="stickers/"+extras[4];break;
		}

            InputStream ims = null;
            List<String> carpeta;
            // The folder is listed again on every bind, and each row position maps to the entry at
            // that index in this listing.
            try {
                carpeta = Arrays.asList(animeViewHolder.imagen.getContext().getAssets().list(ruta));
            } catch (IOException e) {
                e.printStackTrace();
                carpeta = null;
            }
        final Activity activity = getActivity(animeViewHolder.nombre.getContext());
			try {
				if (carpeta != null) {
					ims = animeViewHolder.imagen.getContext().getAssets().open(ruta + "/" + carpeta.get(position));
				}

            // Decoded once per bind and captured by the listener, so a tap adds the same Bitmap
            // that the row displays.
            final Bitmap image = BitmapFactory.decodeStream(ims);
            animeViewHolder.imagen.setImageBitmap(image);

            animeViewHolder.nombre.setVisibility(View.GONE);

			animeViewHolder.imagen.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Up to 10 star particles living 1500 ms, all emitted at once from the
					// sticker, scale up to one and a half times their size.
					ParticleSystem star = new ParticleSystem(activity, 10, R.drawable.star, 1500);
					star.setSpeedByComponentsRange(-0.1f, 0.1f, -0.1f, 0.02f)
							.setAcceleration(0.000003f, 90)
							.setInitialRotationRange(0, 360)
							.setRotationSpeed(120)
							.setFadeOut(2000)
							.addModifier(new ScaleModifier(0f, 1.5f, 0, 1500))
							.oneShot(animeViewHolder.imagen, 10);
					((MainActivity)activity).addStickerView(image);
				}
			});
				// Closed once decoding is done, since the Bitmap no longer reads from the stream.
				if (ims != null) {
					ims.close();
				}
			} catch (IOException e) {
				// the sticker could not be read; leave the item as it is
			}

	}
	/**
	 * Walks getBaseContext through ContextWrapper layers until it finds an Activity, and returns
	 * null if the chain ends first.
	 */
	private Activity getActivity(Context context) {
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity)context;
			}
			context = ((ContextWrapper)context).getBaseContext();
		}
		return null;
	}


}
